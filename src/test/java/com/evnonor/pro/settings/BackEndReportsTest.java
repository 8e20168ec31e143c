/*
 * Runs the app's licence, client and purchase reports against the test's BackEnd and checks a
 * field of each request as the back end receives it, in the order licence check, client fetch,
 * purchase.
 */
package com.evnonor.pro.settings;

import static org.junit.Assert.assertEquals;

import com.evnonor.pro.host.BackEnd;
import com.evnonor.pro.singleton.ComeBuy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BackEndReportsTest {

    @Test
    public void licenceReportsClientsAndPurchasesReachTheBackEnd() throws Exception {
        BackEnd backEnd = BackEnd.start();
        // The test expects this value to reach ComeBuy.getClientCode() after getClients().
        backEnd.clientCode = 7;
        try {
            // the start's licence check, run again now that the back end listens
            RuntimeEnvironment.getApplication().onCreate();
            Map<String, String> refused = backEnd.await("client/license", "status", "dontallow");
            assertEquals(ComeBuy.getInstance().clientid, refused.get("client_id"));

            ComeBuy.getInstance().getClients();
            assertEquals(ComeBuy.getInstance().clientid, backEnd.await("client/get").get("client_id"));
            // The client code is set asynchronously, so it is polled up to 50 times 50 ms, about
            // 2.5 s, before the assertion.
            for (int i = 0; i < 50 && ComeBuy.getInstance().getClientCode() != 7; i++) {
                Thread.sleep(50);
            }
            assertEquals(7, ComeBuy.getInstance().getClientCode());

            ComeBuy.getInstance().inAppPurchases("remove_ads");
            assertEquals("remove_ads", backEnd.await("client/purchase").get("store_code"));
        } finally {
            // Stopping in finally runs even when an assertion fails, so the back end never stays
            // up.
            backEnd.stop();
        }
    }
}
