/*
 * Checks that QueuelistCache joins the paths of successive putArray calls, in call order, into the
 * list that pullObject returns, and that removeArrayIndex drops one entry by its position.
 */
package com.evnonor.pro.cachelist;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QueuelistCacheTest {

    @Test
    public void queueKeepsOrderAppendsAndRemovesByIndex() {
        QueuelistCache queue = new QueuelistCache();
        queue.putArray(new ArrayList<>(Arrays.asList("/music/a.mp3", "/music/b.mp3")));
        queue.putArray(new ArrayList<>(Arrays.asList("/music/c.mp3")));
        assertEquals(Arrays.asList("/music/a.mp3", "/music/b.mp3", "/music/c.mp3"), queue.pullObject().getList());

        // Index 1 is the second path, b.mp3, so a and c stay in their order.
        queue.removeArrayIndex(1);
        assertEquals(Arrays.asList("/music/a.mp3", "/music/c.mp3"), queue.pullObject().getList());
    }
}
