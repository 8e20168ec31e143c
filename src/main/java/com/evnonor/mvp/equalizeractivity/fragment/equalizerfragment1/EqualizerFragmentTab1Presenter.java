package com.evnonor.mvp.equalizeractivity.fragment.equalizerfragment1;

public class EqualizerFragmentTab1Presenter {

    private static EqualizerFragmentTab1View equalizeeEqualizerFragmentTab1View;

    public static void setEqualizerFragmentTab1Iterator(EqualizerFragmentTab1View equalizeeEqualizerFragmentTab1View) {
        EqualizerFragmentTab1Presenter.equalizeeEqualizerFragmentTab1View = equalizeeEqualizerFragmentTab1View;
    }

    public static void setEqualizerPresetName(int index) {
        equalizeeEqualizerFragmentTab1View.setEqualizerPresetName(index);
    }


}
