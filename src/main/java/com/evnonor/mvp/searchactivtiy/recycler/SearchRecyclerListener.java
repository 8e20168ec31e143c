/*
 * Holds at most one callback and runs it on `doEvent`; setting a new one replaces the old one, and
 * with none set `doEvent` does nothing.
 */
package com.evnonor.mvp.searchactivtiy.recycler;

public class SearchRecyclerListener {

    private SearchRecyclerListener.OnEventListener mOnEventListener;

    public interface OnEventListener {
        void onEvent();
    }

    public void setOnEventListener(SearchRecyclerListener.OnEventListener eventListener) {
        mOnEventListener = eventListener;
    }

    public void doEvent() {
        if (mOnEventListener != null) {
            mOnEventListener.onEvent();
        }
    }
}
