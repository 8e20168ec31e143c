// Stand-in for the OpenSL ES media library (com.h6ah4i.android.media): opensl.OpenSLMediaPlayerFactory. The native engine is not available, so it cannot be built.
package com.h6ah4i.android.media.opensl;

import android.content.Context;

import com.h6ah4i.android.media.IBasicMediaPlayer;
import com.h6ah4i.android.media.IMediaPlayerFactory;
import com.h6ah4i.android.media.audiofx.IBassBoost;
import com.h6ah4i.android.media.audiofx.IEnvironmentalReverb;
import com.h6ah4i.android.media.audiofx.IEqualizer;
import com.h6ah4i.android.media.audiofx.ILoudnessEnhancer;
import com.h6ah4i.android.media.audiofx.IPreAmp;
import com.h6ah4i.android.media.audiofx.IPresetReverb;
import com.h6ah4i.android.media.audiofx.IVirtualizer;

/**
 * Always throws from its constructor; callers fall back to android.media.MediaPlayer and audiofx.
 */
public class OpenSLMediaPlayerFactory implements IMediaPlayerFactory {

    /**
     * Unlike the library, whose constructor sets up the native OpenSL ES engine, this one always
     * throws, so no instance can exist and none of the create methods or release below ever run.
     */
    public OpenSLMediaPlayerFactory(Context context) {
        throw new UnsupportedOperationException("OpenSL ES engine is not available");
    }

    @Override
    public IBasicMediaPlayer createMediaPlayer() {
        throw new UnsupportedOperationException();
    }

    @Override
    public IBassBoost createBassBoost(IBasicMediaPlayer player) {
        throw new UnsupportedOperationException();
    }

    @Override
    public IVirtualizer createVirtualizer(IBasicMediaPlayer player) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ILoudnessEnhancer createLoudnessEnhancer(IBasicMediaPlayer player) {
        throw new UnsupportedOperationException();
    }

    @Override
    public IEqualizer createEqualizer(IBasicMediaPlayer player) {
        throw new UnsupportedOperationException();
    }

    @Override
    public IEqualizer createHQEqualizer() {
        throw new UnsupportedOperationException();
    }

    @Override
    public IEnvironmentalReverb createEnvironmentalReverb() {
        throw new UnsupportedOperationException();
    }

    @Override
    public IPresetReverb createPresetReverb() {
        throw new UnsupportedOperationException();
    }

    @Override
    public IPreAmp createPreAmp() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void release() {
    }
}
