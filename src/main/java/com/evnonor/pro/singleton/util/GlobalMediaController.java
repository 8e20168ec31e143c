/*
 * Wraps one audio player and its sound effects behind a single API that works whether the
 * OpenSL-based player or the standard Android MediaPlayer ends up in use. The constructor tries
 * the OpenSL factory and player first, and any creation error switches mediaPlayerSelect to 2,
 * after which the Android player and Android effects are used instead. Every public method then
 * reads mediaPlayerSelect and forwards the call to whichever object belongs to that mode.
 * releaseAllPlayerResources tears everything down, releasing the player, then the effects, and the
 * factory last.
 */
package com.evnonor.pro.singleton.util;

import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;

import com.h6ah4i.android.media.IBasicMediaPlayer;
import com.h6ah4i.android.media.IMediaPlayerFactory;
import com.h6ah4i.android.media.IReleasable;
import com.h6ah4i.android.media.audiofx.IBassBoost;
import com.h6ah4i.android.media.audiofx.IEnvironmentalReverb;
import com.h6ah4i.android.media.audiofx.IEqualizer;
import com.h6ah4i.android.media.audiofx.ILoudnessEnhancer;
import com.h6ah4i.android.media.audiofx.IPreAmp;
import com.h6ah4i.android.media.audiofx.IPresetReverb;
import com.h6ah4i.android.media.audiofx.IVirtualizer;
import com.h6ah4i.android.media.opensl.OpenSLMediaPlayerFactory;
import com.evnonor.pro.singleton.Qamp;

public class GlobalMediaController {

    /**
     * Only one of the two players is created, chosen by mediaPlayerSelect; the other stays null
     * for the life of this object.
     */
    IBasicMediaPlayer mPlayer1;
    MediaPlayer mPlayer2;
    /**
     * Non-null only if OpenSL factory creation succeeded; it can stay non-null in mode 2 when the
     * factory worked but its player did not.
     */
    IMediaPlayerFactory mFactory;

    //Audio Effects
    IBassBoost mBassBoost1;
    /**
     * Fields ending in 1 belong to the OpenSL player and fields ending in 2 to the Android player,
     * so at most one field of each pair is set.
     */
    BassBoost mBassBoost2;
    IEqualizer mEqualizer1;
    Equalizer mEqualizer2;
    IVirtualizer mVirtualizer1;
    Virtualizer mVirtualizer2;
    /**
     * These four effects have no Android counterpart here, so in mode 2 they stay null and their
     * getters return null.
     */
    ILoudnessEnhancer mLoudnessEnhancer;
    IEnvironmentalReverb mEnvironmentalReverb;
    IPresetReverb mPresetReverb;
    IPreAmp mPreAmp;

    // 1 = OpenSL player and effects, 2 = standard android MediaPlayer
    int mediaPlayerSelect = 1;

    /**
     * The order matters: the factory decides the first mode, and player creation may switch to
     * mode 2. Each effect is created after that, so it reads the final mode and has a player or
     * session id to attach to.
     */
    public GlobalMediaController() {
        createMediaFactory();
        createMediaPlayer();
        createHQEqualizer();
        createBassBoost();
        createEnvironmentalReverb();
        createLoudnessEnhancer();
        createPreAmp();
        createVirtualizer();
        createPresetReverb();
    }

    public int getMediaPlayerSelect() {
        return mediaPlayerSelect;
    }

    // declare a method for factory instantiation
    private IMediaPlayerFactory createMediaFactory() {
        // The null check lets repeated calls reuse the existing factory. If construction throws,
        // mFactory stays null and mode 2 is chosen, so no factory method below is reached.
        // UnsatisfiedLinkError covers the case where the native library cannot be loaded.
        if (mFactory == null) {
            try {
                // try to create OpenSL Factory
                mFactory = new OpenSLMediaPlayerFactory(Qamp.getInstance().getApplicationContext());
                // declare that it has been created right now
                mediaPlayerSelect = 1;
            } catch (IllegalArgumentException | IllegalStateException | UnsupportedOperationException | UnsatisfiedLinkError e) {
                // simple covering of all possible creation error types
                mediaPlayerSelect = 2;
            }
        }
        return mFactory;
    }

    // media player creation method
    private void createMediaPlayer() {
        // player instantiation depending on variable
        if (mediaPlayerSelect == 1) {
            // Reached only when the factory exists, so mFactory is non-null here.
            try {
                // first we try to instantiate OpenSL player
                mPlayer1 = mFactory.createMediaPlayer();
            } catch (UnsupportedOperationException | IllegalArgumentException | IllegalStateException | UnsatisfiedLinkError e) {
                // if creation error, says to create standart player and declare it
                mPlayer2 = new MediaPlayer();
                // From here on, every effect creator and dispatcher takes the Android branch, even
                // though mFactory may still hold a live factory.
                mediaPlayerSelect = 2;
            }
        } else {
            // Mode 2 was already set by the factory failure; setting it again keeps the rule that
            // a created mPlayer2 always means mode 2.
            mPlayer2 = new MediaPlayer();
            mediaPlayerSelect = 2;
        }
    }

    // effects creation method
    private void createBassBoost() {
        // The OpenSL bass boost is bound to mPlayer1. A creation failure is swallowed and leaves
        // the field null, which the bass boost setters check before use.
        if (mediaPlayerSelect == 1) {
            try {
                mBassBoost1 = mFactory.createBassBoost(mPlayer1);
            } catch (IllegalArgumentException | IllegalStateException | UnsupportedOperationException e) {
            }
        } else {
            // The first argument is the effect priority. The session id attaches the effect to
            // this player's output. A device without the effect throws, and the field stays null.
            try {
                mBassBoost2 = new BassBoost(50, mPlayer2.getAudioSessionId());
            } catch (RuntimeException e) {
            }
        }
    }

    private void createVirtualizer() {
        // Same pattern as createBassBoost: the OpenSL effect is bound to mPlayer1, and the Android
        // one uses priority 50 on mPlayer2's audio session; failure leaves the field null.
        if (mediaPlayerSelect == 1) {
            try {
                mVirtualizer1 = mFactory.createVirtualizer(mPlayer1);
            } catch (IllegalArgumentException | IllegalStateException | UnsupportedOperationException e) {
            }
        } else {
            try {
                mVirtualizer2 = new Virtualizer(50, mPlayer2.getAudioSessionId());
            } catch (RuntimeException e) {
            }
        }
    }

    private void createLoudnessEnhancer() {
        // There is no Android branch, so in mode 2, or on failure, mLoudnessEnhancer stays null.
        if (mediaPlayerSelect == 1) {
            try {
                mLoudnessEnhancer = mFactory.createLoudnessEnhancer(mPlayer1);
            } catch (UnsupportedOperationException | IllegalArgumentException | IllegalStateException e) {
            }
        }
    }

    private void createEnvironmentalReverb() {
        if (mediaPlayerSelect == 1) {
            try {
                // Unlike bass boost, this reverb is created from the factory without a player
                // argument.
                mEnvironmentalReverb = mFactory.createEnvironmentalReverb();
            } catch (UnsupportedOperationException | IllegalArgumentException | IllegalStateException e) {
            }
        }
    }

    private void createPresetReverb() {
        if (mediaPlayerSelect == 1) {
            try {
                mPresetReverb = mFactory.createPresetReverb();
            } catch (UnsupportedOperationException | IllegalArgumentException | IllegalStateException e) {
            }
        }
    }

    private void createHQEqualizer() {
        // The HQ equalizer is tried first without a player; if it throws, a standard equalizer
        // bound to mPlayer1 is tried instead.
        if (mediaPlayerSelect == 1) {
            try {
                mEqualizer1 = mFactory.createHQEqualizer();
            } catch (UnsupportedOperationException | IllegalStateException | IllegalArgumentException e) {
                // If the standard equalizer fails too, mEqualizer1 stays null.
                try {
                    mEqualizer1 = mFactory.createEqualizer(mPlayer1);
                } catch (UnsupportedOperationException | IllegalStateException | IllegalArgumentException e2) {
                }
            }
        } else {
            try {
                // The Android equalizer uses priority 0, against 50 for bass boost and
                // virtualizer, on the same audio session.
                mEqualizer2 = new Equalizer(0, mPlayer2.getAudioSessionId());
            } catch (RuntimeException e) {
            }
        }
    }

    private void createPreAmp() {
        if (mediaPlayerSelect == 1) {
            try {
                // OpenSL-only like the reverbs; mPreAmp stays null in mode 2 or on failure.
                mPreAmp = mFactory.createPreAmp();
            } catch (UnsupportedOperationException | IllegalArgumentException | IllegalStateException e) {
            }
        }
    }


    /*
     * Methods for usable using of mediaPlayers and effects, because they can be different classes
	 */
    public Object getPlayer() {
        // Callers must cast the result to IBasicMediaPlayer in mode 1 or to MediaPlayer in mode 2;
        // getMediaPlayerSelect tells which.
        if (mediaPlayerSelect == 1) {
            return mPlayer1;
        } else {
            return mPlayer2;
        }
    }

    /**
     * Both listener types are passed in because the two players need different interfaces; only
     * the one matching the current mode is registered, and the other is ignored.
     */
    public void playersetOnCompletionListener(IBasicMediaPlayer.OnCompletionListener basicListener, MediaPlayer.OnCompletionListener mediaListener) {
        if (mediaPlayerSelect == 1) {
            mPlayer1.setOnCompletionListener(basicListener);
        } else {
            mPlayer2.setOnCompletionListener(mediaListener);
        }
    }

    public void playersetOnErrorListener(IBasicMediaPlayer.OnErrorListener basicListener, MediaPlayer.OnErrorListener mediaListener) {
        if (mediaPlayerSelect == 1) {
            mPlayer1.setOnErrorListener(basicListener);
        } else {
            mPlayer2.setOnErrorListener(mediaListener);
        }
    }

    public void playersetOnPreparedListener(IBasicMediaPlayer.OnPreparedListener basicListener, MediaPlayer.OnPreparedListener mediaListener) {
        if (mediaPlayerSelect == 1) {
            mPlayer1.setOnPreparedListener(basicListener);
        } else {
            mPlayer2.setOnPreparedListener(mediaListener);
        }
    }

    /**
     * For the Android player the value is in milliseconds, the same unit seekTo expects.
     */
    public int getCurrentPosition() {
        if (mediaPlayerSelect == 1) {
            return mPlayer1.getCurrentPosition();
        } else {
            return mPlayer2.getCurrentPosition();
        }
    }

    public int getDuration() {
        if (mediaPlayerSelect == 1) {
            return mPlayer1.getDuration();
        } else {
            return mPlayer2.getDuration();
        }
    }

    public void seekTo(int position) {
        if (mediaPlayerSelect == 1) {
            mPlayer1.seekTo(position);
        } else {
            mPlayer2.seekTo(position);
        }
    }

    public boolean isPlaying() {
        if (mediaPlayerSelect == 1) {
            return mPlayer1.isPlaying();
        } else {
            return mPlayer2.isPlaying();
        }
    }


    /**
     * Returns IEqualizer in mode 1 and Equalizer in mode 2; the result is null when creation
     * failed.
     */
    public Object getEqualizer() {
        if (mediaPlayerSelect == 1) {
            return mEqualizer1;
        } else {
            return mEqualizer2;
        }
    }

    public Object getBassBoost() {
        if (mediaPlayerSelect == 1) {
            return mBassBoost1;
        } else {
            return mBassBoost2;
        }
    }

    public Object getVirtualizer() {
        if (mediaPlayerSelect == 1) {
            return mVirtualizer1;
        } else {
            return mVirtualizer2;
        }
    }

    /**
     * The equalizer methods below forward to the equalizer of the current mode and read no other
     * state.
     */
    public void equalizerSetEnabled(boolean enabled) {
        if (mediaPlayerSelect == 1) {
            mEqualizer1.setEnabled(enabled);
        } else {
            mEqualizer2.setEnabled(enabled);
        }
    }

    /**
     * For the Android equalizer, the two-element result is the band's lower and upper edge in
     * milliHertz.
     */
    public int[] equalizergetBandFreqRange(short band) {
        if (mediaPlayerSelect == 1) {
            return mEqualizer1.getBandFreqRange(band);
        } else {
            return mEqualizer2.getBandFreqRange(band);
        }
    }

    /**
     * The value is in milliHertz, so 60000 means 60 Hz.
     */
    public int equalizergetCenterFreq(short band) {
        if (mediaPlayerSelect == 1) {
            return mEqualizer1.getCenterFreq(band);
        } else {
            return mEqualizer2.getCenterFreq(band);
        }
    }

    public int equalizergetNumberOfPresets() {
        if (mediaPlayerSelect == 1) {
            return mEqualizer1.getNumberOfPresets();
        } else {
            return mEqualizer2.getNumberOfPresets();
        }
    }

    /**
     * Preset indexes run from 0 to equalizergetNumberOfPresets() minus one, the same index
     * getPresetName takes.
     */
    public void equalizerusePreset(short preset) {
        if (mediaPlayerSelect == 1) {
            mEqualizer1.usePreset(preset);
        } else {
            mEqualizer2.usePreset(preset);
        }
    }

    public String getPresetName(short preset) {
        if (mediaPlayerSelect == 1) {
            return mEqualizer1.getPresetName(preset);
        } else {
            return mEqualizer2.getPresetName(preset);
        }
    }

    public int equalizergetNumberOfBands() {
        if (mediaPlayerSelect == 1) {
            return mEqualizer1.getNumberOfBands();
        } else {
            return mEqualizer2.getNumberOfBands();
        }
    }

    /**
     * Returns the minimum and maximum band level in millibels; a pair such as -1500 and 1500 means
     * plus or minus 15 dB.
     */
    public short[] equalizergetBandLevelRange() {
        if (mediaPlayerSelect == 1) {
            return mEqualizer1.getBandLevelRange();
        } else {
            return mEqualizer2.getBandLevelRange();
        }
    }

    /**
     * Returns the same count as equalizergetNumberOfBands, but as a short to match the short band
     * parameters taken by the other equalizer methods.
     */
    public short equalizergetnumberOfBands() {
        if (mediaPlayerSelect == 1) {
            return mEqualizer1.getNumberOfBands();
        } else {
            return mEqualizer2.getNumberOfBands();
        }
    }

    /**
     * The level is in millibels and is expected to lie within equalizergetBandLevelRange.
     */
    public void equalizersetBandLevel(short band, short level) {
        if (mediaPlayerSelect == 1) {
            mEqualizer1.setBandLevel(band, level);
        } else {
            mEqualizer2.setBandLevel(band, level);
        }
    }

    public int equalizergetBandLevel(short band) {
        if (mediaPlayerSelect == 1) {
            return mEqualizer1.getBandLevel(band);
        } else {
            return mEqualizer2.getBandLevel(band);
        }
    }

    /**
     * These four getters return null in mode 2 or when creation failed, so callers need a null
     * check.
     */
    public ILoudnessEnhancer getLoudnessEnhancer() {
        return mLoudnessEnhancer;
    }

    public IEnvironmentalReverb getEnvironmentalReverb() {
        return mEnvironmentalReverb;
    }

    public IPresetReverb getPresetReverb() {
        return mPresetReverb;
    }

    public IPreAmp getPreAmp() {
        return mPreAmp;
    }

    // preset reverb ids in the order they are offered
    public int[] PresetReverbArr = {PresetReverb.PRESET_NONE, PresetReverb.PRESET_SMALLROOM, PresetReverb.PRESET_MEDIUMROOM,
            PresetReverb.PRESET_MEDIUMHALL, PresetReverb.PRESET_LARGEHALL, PresetReverb.PRESET_LARGEROOM, PresetReverb.PRESET_PLATE};


    /**
     * Synchronous prepare; every exception is swallowed, so a failed prepare gives the caller no
     * signal here.
     */
    public void playerPrepare() {
        try {
            if (mediaPlayerSelect == 1) {
                mPlayer1.prepare();
            } else {
                mPlayer2.prepare();
            }
        } catch (Exception e) {
        }
    }

    /**
     * No exception is caught here; completion is reported through the listener set by
     * playersetOnPreparedListener.
     */
    public void playerPrepareAsync() {
        if (mediaPlayerSelect == 1) {
            mPlayer1.prepareAsync();
        } else {
            mPlayer2.prepareAsync();
        }
    }

    public void playerStart() {
        if (mediaPlayerSelect == 1) {
            mPlayer1.start();
        } else {
            mPlayer2.start();
        }
    }

    public void playerPause() {
        if (mediaPlayerSelect == 1) {
            mPlayer1.pause();
        } else {
            mPlayer2.pause();
        }
    }

    public void playerStop() {
        if (mediaPlayerSelect == 1) {
            mPlayer1.stop();
        } else {
            mPlayer2.stop();
        }
    }

    public void playerReset() {
        if (mediaPlayerSelect == 1) {
            mPlayer1.reset();
        } else {
            mPlayer2.reset();
        }
    }

    /**
     * Releases only the player and keeps its field set, unlike releasePlayer, so effects and the
     * factory stay alive.
     */
    public void playerRelease() {
        if (mediaPlayerSelect == 1) {
            mPlayer1.release();
        } else {
            mPlayer2.release();
        }
    }

    /**
     * Left and right gains are passed through unchanged; the Android player takes scalars from 0.0
     * to 1.0.
     */
    public void playerSetVolume(float leftVolume, float rightVolume) {
        if (mediaPlayerSelect == 1) {
            mPlayer1.setVolume(leftVolume, rightVolume);
        } else {
            mPlayer2.setVolume(leftVolume, rightVolume);
        }
    }

    public void playerSetLooping(boolean looping) {
        if (mediaPlayerSelect == 1) {
            mPlayer1.setLooping(looping);
        } else {
            mPlayer2.setLooping(looping);
        }
    }

    /**
     * Exceptions such as a bad path or a wrong player state are swallowed, so a failure shows up
     * only when a later prepare or start misbehaves.
     */
    public void playerSetDataSource(String path) {
        try {
            if (mediaPlayerSelect == 1) {
                mPlayer1.setDataSource(path);
            } else {
                mPlayer2.setDataSource(path);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets how much of the player's signal is sent to an auxiliary effect attached to it; on the
     * Android player 0.0 sends nothing and 1.0 sends full level.
     */
    public void playerSetAuxSendLevel(float level) {
        if (mediaPlayerSelect == 1) {
            mPlayer1.setAuxEffectSendLevel(level);
        } else {
            mPlayer2.setAuxEffectSendLevel(level);
        }
    }


    /**
     * A virtualizer that failed to create is skipped without error.
     */
    public void virtualizersetStrength(short strength) {
        if (mediaPlayerSelect == 1) {
            if (mVirtualizer1 != null) {
                mVirtualizer1.setStrength(strength);
            }
        } else {
            if (mVirtualizer2 != null) {
                mVirtualizer2.setStrength(strength);
            }
        }
    }

    public void virtualizersetEnabled(boolean enabled) {
        if (mediaPlayerSelect == 1) {
            if (mVirtualizer1 != null) {
                mVirtualizer1.setEnabled(enabled);
            }
        } else {
            if (mVirtualizer2 != null) {
                mVirtualizer2.setEnabled(enabled);
            }
        }
    }

    /**
     * Android bass boost strength runs from 0 to 1000; a null effect is skipped, the same way as
     * the virtualizer setters.
     */
    public void bassBoostsetStrength(short strength) {
        if (mediaPlayerSelect == 1) {
            if (mBassBoost1 != null) {
                mBassBoost1.setStrength(strength);
            }
        } else {
            if (mBassBoost2 != null) {
                mBassBoost2.setStrength(strength);
            }
        }
    }

    public void bassBoostsetEnabled(boolean enabled) {
        if (mediaPlayerSelect == 1) {
            if (mBassBoost1 != null) {
                mBassBoost1.setEnabled(enabled);
            }
        } else {
            if (mBassBoost2 != null) {
                mBassBoost2.setEnabled(enabled);
            }
        }
    }

    /**
     * The player is released before the effects, and the factory goes last, after every object it
     * created. All steps share one try, so an exception in any step skips all the steps after it.
     */
    public void releaseAllPlayerResources() {
        try {
            releasePlayer();
            releaseBassBoost();
            releaseVirtualizer();
            releaseEqualizer();
            releasePresetReverb();
            releasePreAmp();
            releaseLoudnessEnhancer();
            releaseEnvironmentalReverb();
            releaseFactory();
        } catch (Exception ignored) {
        }
    }

    /**
     * Releases only the current mode's player and then nulls it. A second call finds the field
     * null and throws NullPointerException, which releaseAllPlayerResources catches.
     */
    private void releasePlayer() {
        if (mediaPlayerSelect == 1) {
            mPlayer1.release();
            mPlayer1 = null;
        } else {
            mPlayer2.release();
            mPlayer2 = null;
        }
    }

    /**
     * The null checks make repeated calls harmless, and nulling the field afterwards keeps a
     * released effect from being used again by the setters.
     */
    private void releaseBassBoost() {
        if (mediaPlayerSelect == 1) {
            if (mBassBoost1 != null) {
                mBassBoost1.release();
                mBassBoost1 = null;
            }
        } else {
            if (mBassBoost2 != null) {
                mBassBoost2.release();
                mBassBoost2 = null;
            }
        }
    }

    private void releaseVirtualizer() {
        if (mediaPlayerSelect == 1) {
            if (mVirtualizer1 != null) {
                mVirtualizer1.release();
                mVirtualizer1 = null;
            }
        } else {
            if (mVirtualizer2 != null) {
                mVirtualizer2.release();
                mVirtualizer2 = null;
            }
        }
    }

    private void releaseEqualizer() {
        if (mediaPlayerSelect == 1) {
            if (mEqualizer1 != null) {
                mEqualizer1.release();
                mEqualizer1 = null;
            }
        } else {
            if (mEqualizer2 != null) {
                mEqualizer2.release();
                mEqualizer2 = null;
            }
        }
    }

    /**
     * safeRelease handles null and swallows exceptions, so these four releases never throw; the
     * field is then cleared either way.
     */
    private void releaseLoudnessEnhancer() {
        safeRelease(mLoudnessEnhancer);
        mLoudnessEnhancer = null;
    }

    private void releaseEnvironmentalReverb() {
        safeRelease(mEnvironmentalReverb);
        mEnvironmentalReverb = null;
    }

    private void releasePresetReverb() {
        safeRelease(mPresetReverb);
        mPresetReverb = null;
    }

    private void releasePreAmp() {
        safeRelease(mPreAmp);
        mPreAmp = null;
    }

    /**
     * In the fallback case where the factory worked but its player did not, the factory is still
     * non-null and is released here.
     */
    private void releaseFactory() {
        safeRelease(mFactory);
        mFactory = null;
    }

    /**
     * Shared by every IReleasable field; a null value is skipped, and a failing release is
     * ignored, so the remaining teardown steps still run.
     */
    private static void safeRelease(IReleasable v) {
        if (v != null) {
            try {
                v.release();
            } catch (Exception ignored) {
            }
        }
    }
}
