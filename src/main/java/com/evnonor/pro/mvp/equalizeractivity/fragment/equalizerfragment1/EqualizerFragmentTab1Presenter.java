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
    private static EqualizerFragmentTab1View equalizeeEqualizerFragmentTab1View;

    public static void setEqualizerFragmentTab1Iterator(EqualizerFragmentTab1View _mainView) {
        equalizeeEqualizerFragmentTab1View = _mainView;
    }

    public static void setEqualizerPresetName(int index) {
        // Requires an earlier setEqualizerFragmentTab1Iterator call. index -1 means custom
        // settings.
        equalizeeEqualizerFragmentTab1View.setEqualizerPresetName(index);
    }
}
