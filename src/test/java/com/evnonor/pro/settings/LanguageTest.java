/*
 * Checks the language menu: its dialog offers three languages, picking the second recreates the
 * main screen in Turkish, a screen built afterwards uses it too, and a new MainActivity built
 * after the process locale is set back to English still comes up in Turkish, so the choice is
 * kept.
 */
package com.evnonor.pro.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evnonor.pro.R;
import com.evnonor.pro.host.Start;
import com.evnonor.pro.mvp.mainactivity.MainActivity;
import com.evnonor.pro.mvp.searchactivtiy.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    /**
     * Language code of the first locale in the activity's resource configuration, which is where a
     * locale change lands.
     */
    private static String language(Activity activity) {
        return activity.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    @Test
    public void chosenLanguageRecreatesTheScreenInItsTextsAndIsKeptForTheNextStart() {
        Start.addSongs();
        Activity main = Start.launch();
        shadowOf(main).clickMenuItem(R.id.menuhome_language);
        // Runs the posted work on the main looper so the dialog opened by the menu click is
        // showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        ListAdapter items = list.getAdapter();
        assertEquals(3, items.getCount());
        assertEquals("English", items.getItem(0));
        assertEquals("Türkçe", items.getItem(1));
        // Clicks the second row (position 1, id 1) as the list itself would, passing its row view
        // from the adapter, so the item click listener gets a real view.
        list.performItemClick(items.getView(1, null, list), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric's controller of the activity holds the recreated instance
        Activity recreated = ((ActivityController<?>) ReflectionHelpers.getField(shadowOf(main), "controller")).get();
        assertNotSame(main, recreated);
        assertEquals("tr", language(recreated));
        assertEquals("Tekrarla", ((TextView) recreated.findViewById(R.id.homebutton_repeat)).getText().toString());
        assertEquals("Ara", shadowOf(recreated).getOptionsMenu().findItem(R.id.menuhome_search).getTitle().toString());
        // A screen built only after the choice also takes the Turkish texts, for its action bar
        // title as well.
        assertEquals("Ara", Robolectric.buildActivity(SearchActivity.class).setup().get().getSupportActionBar().getTitle());

        // next start: the process begins in the device language again
        Locale.setDefault(Locale.ENGLISH);
        Resources res = RuntimeEnvironment.getApplication().getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(Locale.ENGLISH);
        // updateConfiguration resets the application's resources to English, so Turkish in the
        // next MainActivity points to the stored choice rather than to leftover configuration.
        res.updateConfiguration(config, res.getDisplayMetrics());
        Activity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("tr", language(next));
        assertEquals("Tekrarla", ((TextView) next.findViewById(R.id.homebutton_repeat)).getText().toString());
    }
}
