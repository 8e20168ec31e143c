/*
 * Relays song metadata to the first visualizer tab through a static view reference. The fragment
 * registers itself in its onCreate, and setImage then hands the metadata to that view, so calling
 * setImage before registration meets a null reference.
 */
package com.evnonor.pro.mvp.mainactivity.fragment.visualizerfragmenttab1;

import com.evnonor.pro.model.Songmetadata;
import com.evnonor.pro.mvp.mainactivity.fragment.visualizerfragmenttab1.sync.ImageSync;

public class VisualizerFragmentTab1Presenter {

    private static VisualizerFragmentTab1View visualizerFragmentTab1View;

    static void setVisualizerFragmentTab1View(VisualizerFragmentTab1View visualizerFragmentTab1View){
        VisualizerFragmentTab1Presenter.visualizerFragmentTab1View = visualizerFragmentTab1View;
    }

    public static void setImage(Songmetadata songmetadata){
        ImageSync setImageSync = new ImageSync(songmetadata,visualizerFragmentTab1View);
        visualizerFragmentTab1View.setImage(songmetadata);
    }
}
