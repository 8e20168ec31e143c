/*
 * Two callbacks, one for tab 1 and one for tab 3, that the presenter forwards to.
 */
package com.evnonor.pro.mvp.folderslibraryactivity;

public interface FoldersLibraryView {

    public void tab1permisson();

    public void tab3permisson();

}
