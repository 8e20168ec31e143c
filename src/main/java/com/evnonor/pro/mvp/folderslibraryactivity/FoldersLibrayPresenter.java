/*
 * A presenter that holds one view and forwards each tab request straight to the matching view
 * callback, adding no logic of its own.
 */
package com.evnonor.pro.mvp.folderslibraryactivity;

public class FoldersLibrayPresenter {
    private FoldersLibraryView mainView;

    FoldersLibrayPresenter(FoldersLibraryView mainView) {
        this.mainView = mainView;
    }

    public void getTab1Permisson() {
        mainView.tab1permisson();
    }

    public void getTab3Permisson() {
        mainView.tab3permisson();
    }
}
