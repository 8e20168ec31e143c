/*
 * Commands a presenter sends to a screen that shows and controls video playback.
 */
package com.evnonor.pro.mvp.mainactivity.fragment.visualizerfragmenttab2;

public interface VisualizerFragmentTab2View {

    void setVideo(String videopath, boolean isPlay);

    void fullsize();

    void playpause();

    void pause();

    void seekpercent(int percent);

}
