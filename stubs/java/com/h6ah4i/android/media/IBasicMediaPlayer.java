// Stand-in for the OpenSL ES media library (com.h6ah4i.android.media): IBasicMediaPlayer.
package com.h6ah4i.android.media;

import java.io.IOException;

/**
 * Declares fewer members than the library's interface, which also has buffering, info and
 * seek-complete listeners and calls such as getAudioSessionId and attachAuxEffect.
 */
public interface IBasicMediaPlayer extends IReleasable {

    interface OnCompletionListener {
        void onCompletion(IBasicMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IBasicMediaPlayer mp, int what, int extra);
    }

    interface OnPreparedListener {
        void onPrepared(IBasicMediaPlayer mp);
    }

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnPreparedListener(OnPreparedListener listener);

    void setDataSource(String path) throws IOException;

    void prepare() throws IOException;

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void reset();

    boolean isPlaying();

    int getCurrentPosition();

    int getDuration();

    void seekTo(int msec);

    void setVolume(float leftVolume, float rightVolume);

    void setLooping(boolean looping);

    void setAuxEffectSendLevel(float level);
}
