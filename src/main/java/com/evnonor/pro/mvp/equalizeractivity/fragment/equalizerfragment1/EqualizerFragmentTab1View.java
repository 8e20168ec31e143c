package com.evnonor.pro.mvp.equalizeractivity.fragment.equalizerfragment1;

/**
 * Класс EqualizerFragmentTab1View
 * Вкладка эквалайзера
 * Presenter патерн
 * Интерфейс для взаимодействия PRESENTER -> VIEW
 */

public interface EqualizerFragmentTab1View {
    /**
     * index -1 means custom settings; any other value is a preset number.
     */
    void setEqualizerPresetName(int index);
}
