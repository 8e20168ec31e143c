/*
 * Forwards preset-spinner requests to one statically stored EqualizerView. setEqualizerView must
 * run first, or equalizerPresentSpinner throws a NullPointerException.
 */
package com.evnonor.mvp.equalizeractivity;

import android.view.View;

public class EqualizerPresenter {

    private static EqualizerView equalizerView;

    static void setEqualizerView(EqualizerView view) {
        equalizerView = view;
    }

    public static void equalizerPresentSpinner(View v){
        equalizerView.equalizerPresentSpinner(v);
    }


}
