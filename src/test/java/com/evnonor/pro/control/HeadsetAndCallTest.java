/*
 * Drives the player with system broadcasts and phone call states, starting from the song that
 * Playing sets going. A headset unplug pauses the song, and a call that rings and then ends leaves
 * paused music paused. Once play is pressed again, a ringing call pauses the music and the end of
 * the call resumes the same song.
 */
package com.evnonor.pro.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.evnonor.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class HeadsetAndCallTest {

    @Test
    public void unplugPausesRingingPausesAndTheCallsEndResumes() {
        Playing playing = new Playing();
        Context app = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));

        // A state extra of 0 marks the headset as unplugged in this broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        // Idling the main looper runs whatever the receivers posted, so the assertion sees their
        // effect.
        Playing.idle(0);
        assertNull(playing.song());
        // a call that ends does not start music the user paused
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        Playing.idle(0);
        assertNull(playing.song());

        // Play resumes the music, so the next call finds a song playing and must pause it and
        // later bring it back.
        playing.main.findViewById(R.id.main_musicplaybutton).performClick();
        Playing.idle(0);
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        Playing.idle(0);
        assertNull(playing.song());
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        Playing.idle(0);
        assertEquals("Blue Morning", playing.song());
    }
}
