// Stand-in for the OpenSL ES media library (com.h6ah4i.android.media): IMediaPlayerFactory.
package com.h6ah4i.android.media;

import com.h6ah4i.android.media.audiofx.IBassBoost;
import com.h6ah4i.android.media.audiofx.IEnvironmentalReverb;
import com.h6ah4i.android.media.audiofx.IEqualizer;
import com.h6ah4i.android.media.audiofx.ILoudnessEnhancer;
import com.h6ah4i.android.media.audiofx.IPreAmp;
import com.h6ah4i.android.media.audiofx.IPresetReverb;
import com.h6ah4i.android.media.audiofx.IVirtualizer;

/**
 * Declares fewer factory calls than the library's interface, which also creates visualizers, for
 * example createVisualizer and createHQVisualizer.
 */
public interface IMediaPlayerFactory extends IReleasable {

    IBasicMediaPlayer createMediaPlayer();

    IBassBoost createBassBoost(IBasicMediaPlayer player);

    IVirtualizer createVirtualizer(IBasicMediaPlayer player);

    ILoudnessEnhancer createLoudnessEnhancer(IBasicMediaPlayer player);

    IEqualizer createEqualizer(IBasicMediaPlayer player);

    IEqualizer createHQEqualizer();

    IEnvironmentalReverb createEnvironmentalReverb();

    IPresetReverb createPresetReverb();

    IPreAmp createPreAmp();
}
