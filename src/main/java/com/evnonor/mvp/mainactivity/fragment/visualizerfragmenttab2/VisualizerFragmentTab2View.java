/*
 * Video playback operations that the tab-two presenter forwards to its fragment.
 */
package com.evnonor.mvp.mainactivity.fragment.visualizerfragmenttab2;

public interface VisualizerFragmentTab2View {
void setVideo(String path,boolean playthenseek);

void fullsize();

void pause();

void playpause();

void seekpercent(int percent);
}
