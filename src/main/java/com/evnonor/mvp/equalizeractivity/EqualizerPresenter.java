package com.evnonor.mvp.equalizeractivity;

import android.view.View;

public class EqualizerPresenter {

    private static EqualizerView equalizerView;

    static void setMainIterator(EqualizerView equalizerView) {
        EqualizerPresenter.equalizerView = equalizerView;
    }

    public static void equalizerPresentSpinner(View v){
        equalizerView.equalizerPresentSpinner(v);
    }


}
