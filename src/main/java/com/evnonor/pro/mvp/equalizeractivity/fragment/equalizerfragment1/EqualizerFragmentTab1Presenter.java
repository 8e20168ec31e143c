package com.evnonor.pro.mvp.equalizeractivity.fragment.equalizerfragment1;

/**
 * Класс EqualizerFragmentTab1Presenter
 * Вкладка эквалайзера
 * Prensenter патерн
 * Занимается сателлитным обслуживанием активности фрагмента
 */

public class EqualizerFragmentTab1Presenter {
    /**
     * Static, so only the most recently registered fragment receives calls. A new registration
     * replaces the old one.
     */
    private static EqualizerFragmentTab1View equalizerFragmentTab1View;

    public static void setEqualizerFragmentTab1View(EqualizerFragmentTab1View view) {
        equalizerFragmentTab1View = view;
    }

    public static void setEqualizerPresetName(int index) {
        // Requires an earlier setEqualizerFragmentTab1View call. index -1 means custom
        // settings.
        equalizerFragmentTab1View.setEqualizerPresetName(index);
    }
}
