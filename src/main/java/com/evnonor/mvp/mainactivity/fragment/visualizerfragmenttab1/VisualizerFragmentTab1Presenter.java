/*
 * Static relay between callers and the one registered tab-one view. setImage builds an ImageSync
 * holding the metadata and that view, then hands the same metadata straight to the view's
 * setImage.
 */
package com.evnonor.mvp.mainactivity.fragment.visualizerfragmenttab1;

import com.evnonor.model.Songmetadata;
import com.evnonor.mvp.mainactivity.fragment.visualizerfragmenttab1.sync.ImageSync;

public class VisualizerFragmentTab1Presenter {
    /**
     * Static, so every caller shares one view, and each new registration replaces the previous
     * one.
     */
    private static VisualizerFragmentTab1View visualizerFragmentTab1View;

    static void setVisualizerFragmentTab1View(VisualizerFragmentTab1View view) { visualizerFragmentTab1View = view;}

    /**
     * setVisualizerFragmentTab1View must have run first, or the view is still null.
     */
    public static void setImage(Songmetadata songmetadata){
        new ImageSync(songmetadata,visualizerFragmentTab1View);
        visualizerFragmentTab1View.setImage(songmetadata);
    }
}
