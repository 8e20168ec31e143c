/*
 * Callbacks that MainPresenter uses to push player state, toasts and dialogs to the screen;
 * MainActivity implements them.
 */
package com.evnonor.mvp.mainactivity;

import com.evnonor.mvp.mainactivity.model.Servicedata;

public interface MainView {

    void playerSetInfo(Servicedata servicedata);
    void playerSetPosition(Servicedata servicedata);
    void playerSetPause();
    void playerSetPlay();
    void showDialog(String content);
    void setRepeat(int mRepeat,boolean showDialog);
    void setShuffle(int mShuffle,boolean showDialog);
    void starPoint();
    void setVideo(Servicedata servicedata);
    void comebuyshowPopup();
}
