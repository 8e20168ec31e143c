/*
 * Holds at most one OnEventListener and forwards doEvent to it. doEvent does nothing while none is
 * set, and setting a new one replaces the old.
 */
package com.evnonor.pro.mvp.foldersonglistactivity.recycler;

public class FoldersonglistRecyclerListener {

    private OnEventListener mOnEventListener;

    public interface OnEventListener {
        public void onEvent();
    }

    public void setOnEventListener(OnEventListener eventListener) {
        mOnEventListener = eventListener;
    }

    public void doEvent() {
        if (mOnEventListener != null) {
            mOnEventListener.onEvent();
        }
    }
}
