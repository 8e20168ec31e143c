/*
 * Callback EqualizerPresenter uses to make the view open its preset spinner.
 */
package com.evnonor.pro.mvp.equalizeractivity;

import android.view.View;

public interface EqualizerView {
    void equalizerPresentSpinner(View view);
}
