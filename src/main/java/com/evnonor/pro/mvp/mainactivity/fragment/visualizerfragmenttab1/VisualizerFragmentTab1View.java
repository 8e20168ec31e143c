/*
 * Callback a presenter uses to hand song metadata to a screen.
 */
package com.evnonor.pro.mvp.mainactivity.fragment.visualizerfragmenttab1;

import com.evnonor.pro.model.Songmetadata;

public interface VisualizerFragmentTab1View {

    void setImage(Songmetadata songmetadata);

}
