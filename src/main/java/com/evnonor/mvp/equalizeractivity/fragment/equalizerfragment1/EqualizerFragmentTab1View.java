/*
 * Implemented by EqualizerFragment_tab1 to store the chosen preset index and show its name.
 */
package com.evnonor.mvp.equalizeractivity.fragment.equalizerfragment1;

public interface EqualizerFragmentTab1View {

    void setEqualizerPresetName(int index) ;

}
