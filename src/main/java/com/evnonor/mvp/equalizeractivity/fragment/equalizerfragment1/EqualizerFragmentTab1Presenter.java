/*
 * Routes preset-name updates to a single static EqualizerFragmentTab1View. EqualizerFragment_tab1
 * registers itself in onCreate, and the latest registration replaces any earlier one.
 */
package com.evnonor.mvp.equalizeractivity.fragment.equalizerfragment1;

public class EqualizerFragmentTab1Presenter {

    private static EqualizerFragmentTab1View equalizerFragmentTab1View;

    public static void setEqualizerFragmentTab1View(EqualizerFragmentTab1View view) {
        equalizerFragmentTab1View = view;
    }

    public static void setEqualizerPresetName(int index) {
        equalizerFragmentTab1View.setEqualizerPresetName(index);
    }


}
