/*
 * Follows the menu item to EqualizerActivity. The main screen's click only records the start
 * intent, so the test builds the activity from that intent itself and settles its background work.
 * It then checks that the pager has two pages with the expected fragment types, that page 1 shows
 * the switch, the bass column, five band labels and reset from the shadowed equalizer, and that
 * page 2 holds the volume control.
 */
package com.evnonor.pro.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evnonor.pro.R;
import com.evnonor.pro.host.Start;
import com.evnonor.pro.mvp.equalizeractivity.EqualizerActivity;
import com.evnonor.pro.mvp.equalizeractivity.fragment.equalizerfragment1.EqualizerFragment_tab1;
import com.evnonor.pro.mvp.equalizeractivity.fragment.equalizerfragment2.EqualizerFragment_tab2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceEqualizer.class)
public class OpenEqualizerTest {

    @Test
    public void menuEqualizerOpensBothPages() {
        Start.addSongs();
        Activity main = Start.launch();
        shadowOf(main).clickMenuItem(R.id.menuhome_equalizer);
        // The recorded intent names the activity that the click asked to start.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EqualizerActivity.class.getName(), next.getComponent().getClassName());

        EqualizerActivity screen = Robolectric.buildActivity(EqualizerActivity.class, next).setup().get();
        // settle runs the queued background tasks and what they post to the main thread, and the
        // page texts checked below depend on both.
        EqualizerScreen.settle();
        ViewPager pager = screen.findViewById(R.id.equalizer_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Volume", pager.getAdapter().getPageTitle(1));
        List<Fragment> pages = screen.getSupportFragmentManager().getFragments();
        assertTrue(pages.get(0) instanceof EqualizerFragment_tab1);
        assertTrue(pages.get(1) instanceof EqualizerFragment_tab2);
        // page 1: bass and the five bands of the playing equalizer; page 2 is known to the volume observer
        List<String> texts = Start.visibleTexts(screen);
        // Using the texts as the failure message shows everything that was visible when the check
        // fails.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Equalizer on", "Bass", "75Hz", "290Hz", "1kHz", "4kHz", "13kHz", "Reset")));
        // Page 2's view is reached through the activity's field, so it must exist after setup.
        assertNotNull(screen.equalizer_tab2_view.findViewById(R.id.equalizer_volume));
    }
}
