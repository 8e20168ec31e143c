/*
 * Screen operations that MainPresenter calls to mirror the service's track, position, play state,
 * repeat, shuffle and video updates, or to show a message.
 */
package com.evnonor.pro.mvp.mainactivity;

import com.evnonor.pro.mvp.mainactivity.model.Servicedata;

public interface MainView {
    void setRepeat(int valueindex,boolean onoff);
    void setShuffle(int valueindex,boolean onoff);
    void starPoint();
    void setVideo(Servicedata data);
    void playerSetInfo(Servicedata data);
    void playerSetPosition(Servicedata data);
    void playerSetPlay();
    void playerSetPause();
    void showDialog(String text);
}
