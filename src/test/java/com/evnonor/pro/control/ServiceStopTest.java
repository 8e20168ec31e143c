package com.evnonor.pro.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evnonor.pro.service.MPlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceStopTest {

    @Test
    public void stoppedServiceLeavesNoReceiverOrCallListenerBehind() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(MPlayerService.class).create().destroy();

        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_HEADSET_PLUG)).isEmpty());
        assertFalse(LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("mplayerservice").putExtra("event", "connect")));
        List<String> sent = new ArrayList<>();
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
