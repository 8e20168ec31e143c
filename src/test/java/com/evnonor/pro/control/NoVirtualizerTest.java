/*
 * Runs the usual playing start on a device where constructing a Virtualizer throws, as
 * ShadowMissingVirtualizer arranges, and checks that Blue Morning still plays, so a failing effect
 * does not stop playback.
 */
package com.evnonor.pro.control;

import static org.junit.Assert.assertEquals;

import android.media.audiofx.Virtualizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoVirtualizerTest.ShadowMissingVirtualizer.class)
public class NoVirtualizerTest {

    /** A device without a virtualizer effect: creating one fails, as the platform's does. */
    @Implements(Virtualizer.class)
    public static class ShadowMissingVirtualizer {
        /**
         * This replaces the Virtualizer(int priority, int audioSession) constructor, so every
         * Virtualizer created in this test throws.
         */
        @Implementation
        protected void __constructor__(int priority, int audioSession) {
            throw new IllegalArgumentException("Effect type: virtualizer not supported.");
        }
    }

    @Test
    public void songPlaysOnADeviceWithoutAVirtualizer() {
        Playing playing = new Playing();
        assertEquals("Blue Morning", playing.song());
    }
}
