/*
 * Feeds headset hook presses straight into MediaButtonServiceReceiver, starting from Blue Morning
 * playing, and checks how the number of presses in one burst chooses the action: one toggles pause
 * and play, two go to the next song and three go to the previous one.
 */
package com.evnonor.pro.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.KeyEvent;

import com.evnonor.pro.service.MediaButtonServiceReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaButtonTest {

    /** Presses the headset button times times, 600 ms apart, as the system delivers each press. */
    private static void press(int times) {
        // Each press is a down event followed by an up event, each sent to a new receiver, with
        // 600 ms of idle after the pair.
        for (int i = 0; i < times; i++) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
            // a receiver declared in the manifest is made anew for each broadcast
            new MediaButtonServiceReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
            // The same intent is reused, and putExtra replaces the down event with the up event.
            intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
            new MediaButtonServiceReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
            Playing.idle(600);
        }
        // This extra second after the last press keeps bursts apart, so the test can count two
        // separate press(1) calls as two toggles rather than one double press.
        Playing.idle(1000);
    }

    @Test
    public void onePressTogglesPlayPauseTwoGoToTheNextSongThreeToThePrevious() {
        Playing playing = new Playing();

        press(1);
        assertNull(playing.song());
        press(1);
        assertEquals("Blue Morning", playing.song());
        // Two presses move from Blue Morning to Highway Song, and three then move back to Blue
        // Morning.
        press(2);
        assertEquals("Highway Song", playing.song());
        press(3);
        assertEquals("Blue Morning", playing.song());
    }
}
