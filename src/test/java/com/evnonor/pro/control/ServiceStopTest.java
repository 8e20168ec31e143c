/*
 * Starts MPlayerService as both started and bound, has it play the first added song, then unbinds
 * and destroys it and checks what remains. Playback survives the unbind. After destroy, audio
 * focus has been abandoned, the main looper has nothing scheduled, no headset-plug receiver is
 * registered, no local receiver listens on "mplayerservice", and a ringing call makes nothing
 * broadcast on that action.
 */
package com.evnonor.pro.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evnonor.pro.host.Start;
import com.evnonor.pro.service.MPlayerService;
import com.evnonor.pro.service.Servicesenddata;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceStopTest {

    @Test
    public void serviceKeepsPlayingWithoutClientsAndLeavesNothingBehindWhenStopped() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> paths = Start.addSongs();
        List<MediaPlayer> players = new ArrayList<>();
        // The create listener collects each MediaPlayer as it is made, so players.get(0) is the
        // first player the service creates.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // startCommand(0, 1) makes this a started service as well as a bound one, which is why it
        // outlives the unbind below.
        ServiceController<MPlayerService> service = Robolectric.buildService(MPlayerService.class).create().startCommand(0, 1).bind();
        Servicesenddata.sendMessageServiceSetMusic(paths.get(0), 0, true, false);
        Playing.idle(0);

        // the client goes; the started service plays on
        service.unbind();
        // Two seconds of idle run the service's scheduled work while no client is bound.
        Playing.idle(2000);
        assertTrue(shadowOf(players.get(0)).isReallyPlaying());

        service.destroy();
        // A non-null last abandoned listener shows that destroy gave up audio focus.
        assertNotNull(shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAbandonedAudioFocusListener());
        // the position updates stop with it
        Playing.idle(2000);
        // Duration.ZERO means no task is left on the main looper, so no repeating post survived
        // the destroy.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_HEADSET_PLUG)).isEmpty());
        // sendBroadcast returns false when no receiver matches, which shows that no receiver for
        // "mplayerservice" remains registered.
        assertFalse(LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("mplayerservice").putExtra("event", "connect")));
        List<String> sent = new ArrayList<>();
        // The test's own receiver records every event sent on "mplayerservice", and the ringing
        // call that follows must add none.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getStringExtra("event"));
            }
        }, new IntentFilter("mplayerservice"));
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        Playing.idle(0);
        assertEquals(new ArrayList<String>(), sent);
    }
}
