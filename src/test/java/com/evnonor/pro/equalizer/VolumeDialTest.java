/*
 * Checks the equalizer screen's volume dial. It shows the music stream volume when the screen
 * opens, sets that volume when tapped, and follows a change made outside the screen.
 */
package com.evnonor.pro.equalizer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;

import com.evnonor.pro.R;
import com.evnonor.pro.widget.circleseekbar.SeekCircle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceEqualizer.class)
public class VolumeDialTest {

    @Test
    public void dialShowsSetsAndFollowsTheMusicVolume() {
        Application app = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Flags 0: the volume change shows no system UI.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        EqualizerScreen eq = new EqualizerScreen();
        SeekCircle dial = eq.activity.findViewById(R.id.equalizer_volume);
        assertEquals(6, dial.getProgress());

        // the top of the ring is the middle of 0..15
        EqualizerScreen.tap(dial, dial.getWidth() / 2f, 0);
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // a volume key: the system changes the volume and its setting
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        // The test sends the setting's change notification itself, as the system would on a volume
        // key. Idling the main looper then delivers it to the screen before the dial is read.
        app.getContentResolver().notifyChange(Settings.System.getUriFor("volume_music_speaker"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, dial.getProgress());
    }
}
