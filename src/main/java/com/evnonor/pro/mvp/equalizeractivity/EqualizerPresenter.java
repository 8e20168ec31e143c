package com.evnonor.pro.mvp.equalizeractivity;

import android.view.View;

public class EqualizerPresenter {

    /**
     * Static reference. setEqualizerView must run before equalizerPresentSpinner, or the call has
     * no view to use.
     */
    private static EqualizerView equalizerView;

    static void setEqualizerView(EqualizerView view) {
        equalizerView = view;
    }

    public static void equalizerPresentSpinner(View view) {
        equalizerView.equalizerPresentSpinner(view);
    }
}
