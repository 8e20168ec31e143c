/*
 * Holds at most one OnEventListener and forwards doEvent to it. Calling doEvent before a listener
 * is set, or after null is set, does nothing.
 */
package com.evnonor.mvp.folderslibraryactivity.recycler;

public class FolderAndSonglistRecyclerListener {
    private FolderAndSonglistRecyclerListener.OnEventListener mOnEventListener;
    public void setOnEventListener(FolderAndSonglistRecyclerListener.OnEventListener mOnEventListener) {
        this.mOnEventListener = mOnEventListener;
    }
    
    public void doEvent() {
        if (mOnEventListener != null) {
            mOnEventListener.onEvent();
        }
    }
    
    public interface OnEventListener {
        public void onEvent();
    }
}
