/*
 * Holds at most one callback; doEvent runs it and does nothing when none is set, and a later
 * setOnEventListener replaces the earlier one.
 */
package com.evnonor.pro.mvp.searchactivtiy.recycler;

public class SearchRecyclerListener {
    public interface OnEventListener {
        void onEvent();
    }
    private OnEventListener mOnEventListener;

    public SearchRecyclerListener() {

    }

    public void setOnEventListener(OnEventListener listener) {
        mOnEventListener = listener;
    }

    public void doEvent() {
        if (mOnEventListener != null) {
            mOnEventListener.onEvent();
        }
    }
}
