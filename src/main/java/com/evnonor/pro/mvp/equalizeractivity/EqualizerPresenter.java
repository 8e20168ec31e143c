package com.evnonor.pro.mvp.equalizeractivity;

import android.view.View;

public class EqualizerPresenter {

    /**
     * Static reference. setMainIterator must run before equalizerPresentSpinner, or the call has
     * no view to use.
     */
    private static EqualizerView equalizerView;

    static void setMainIterator(EqualizerView _mainView) {
        equalizerView = _mainView;
    }

    public static void equalizerPresentSpinner(View view) {
        equalizerView.equalizerPresentSpinner(view);
    }
}
