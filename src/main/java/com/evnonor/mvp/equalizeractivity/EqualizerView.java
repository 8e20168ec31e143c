/*
 * Implemented by the screen that opens the preset spinner on EqualizerPresenter's request.
 */
package com.evnonor.mvp.equalizeractivity;

import android.view.View;

public interface EqualizerView {

    void equalizerPresentSpinner(View v);

}
