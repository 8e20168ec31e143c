/*
 * Holds at most one callback; doEvent runs it if one is set and does nothing otherwise.
 */
package com.evnonor.pro.mvp.folderslibraryactivity.recycler;

public class FolderlistRecyclerListener {

    private OnEventListener mOnEventListener;


    public interface OnEventListener {
        void onEvent();
    }

    /**
     * A later call replaces the earlier callback, and null makes doEvent a no-op.
     */
    public void setOnEventListener(OnEventListener onEventListener) {
        this.mOnEventListener = onEventListener;
    }

    public void doEvent() {
        if (mOnEventListener != null) {
            mOnEventListener.onEvent();
        }
    }


}
