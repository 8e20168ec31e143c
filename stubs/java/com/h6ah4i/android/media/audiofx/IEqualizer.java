// Stand-in for the OpenSL ES media library (com.h6ah4i.android.media): audiofx.IEqualizer.
package com.h6ah4i.android.media.audiofx;

import com.h6ah4i.android.media.IReleasable;

/**
 * Declares fewer calls than the library's equalizer, which also has getBand and getCurrentPreset.
 */
public interface IEqualizer extends IReleasable {

    void setEnabled(boolean enabled);

    short getNumberOfBands();

    short[] getBandLevelRange();

    void setBandLevel(short band, short level);

    short getBandLevel(short band);

    int getCenterFreq(short band);

    int[] getBandFreqRange(short band);

    short getNumberOfPresets();

    String getPresetName(short preset);

    void usePreset(short preset);
}
