/*
 * Holds at most one callback and runs it on doEvent; when none is set, doEvent does nothing.
 */
package com.evnonor.mvp.foldersonglistactivity.recycler;

public class FoldersonglistRecyclerListener {
    private OnEventListener mOnEventListener;

    public interface OnEventListener {
        void onEvent();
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
