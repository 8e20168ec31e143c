package com.evnonor.pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Horizontal seek bar of the equalizer's second tab (mono and balance).
 */
public class NSeekBar extends SeekBar {

    public NSeekBar(Context context) {
        super(context);
    }

    public NSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
