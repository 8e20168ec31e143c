/*
 * Contract through which the presenter hands song metadata to the tab-one display.
 */
package com.evnonor.mvp.mainactivity.fragment.visualizerfragmenttab1;

import com.evnonor.model.Songmetadata;

public interface VisualizerFragmentTab1View {
     void setImage(Songmetadata songmetadata);
}
