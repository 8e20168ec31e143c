/*
 * Checks choosing a theme end to end: ThemeActivity lists four themes in two rows of two, and
 * picking a built-in one starts an intent that the running MainActivity receives as a new intent
 * and shows as its background. The first theme hides the background again. The fourth cell picks
 * an image through a chooser wrapping ACTION_PICK. Gallery is a content provider registered under
 * the gallery authority whose query answers with the path of a real PNG, so the custom theme
 * decodes an actual file.
 */
package com.evnonor.pro.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.evnonor.pro.R;
import com.evnonor.pro.host.Start;
import com.evnonor.pro.mvp.themeactivity.ThemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    /** A gallery app's provider: answers the picked image's file path. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test before the provider is queried; every query returns it as the only row.
         */
        static String path;

        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The row holds one value, so the caller's projection must name exactly one column;
            // MatrixCursor rejects a row whose length differs from its column count.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        public String getType(Uri uri) { return "image/png"; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The menu click records the theme screen's intent, which is built into an activity here.
     */
    private ThemeActivity openThemes(Activity main) {
        shadowOf(main).clickMenuItem(R.id.menuhome_theme);
        return Robolectric.buildActivity(ThemeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private View cell(ThemeActivity themes, int row, int column) {
        // Row is a child of theme_list and column a child of that row, so cells are found purely
        // by layout position.
        return ((ViewGroup) ((LinearLayout) themes.findViewById(R.id.theme_list)).getChildAt(row)).getChildAt(column);
    }

    /** Taps the cell and hands the intent it starts to the running MainActivity (singleTask). */
    private void choose(View cell, Activity main) {
        cell.performClick();
        // The recorded intent goes straight to onNewIntent of the existing instance, and the
        // looper is idled so the background update that follows runs.
        new Instrumentation().callActivityOnNewIntent(main, shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chosenThemeSetsTheMainBackground() {
        Start.addSongs();
        Activity main = Start.launch();
        ImageView background = main.findViewById(R.id.main_image);
        assertEquals(View.GONE, background.getVisibility());

        ThemeActivity themes = openThemes(main);
        LinearLayout list = themes.findViewById(R.id.theme_list);
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 4; i++) {
            // Index i maps to row i / 2 and column i % 2: i = 3 gives row 1, column 1, whose tag
            // must equal the fourth entry of themelistsrc.
            ViewGroup cell = (ViewGroup) cell(themes, i / 2, i % 2);
            assertEquals(app.getResources().getStringArray(R.array.themelistsrc)[i], cell.getTag());
            assertTrue(((ImageView) ((ViewGroup) cell.getChildAt(0)).getChildAt(0)).getDrawable() != null);
        }
        // The first cell's radio button starts checked, matching the hidden background before any
        // choice.
        assertTrue(((RadioButton) ((ViewGroup) cell(themes, 0, 0)).getChildAt(1)).isChecked());

        choose(cell(themes, 0, 1), main);
        assertEquals(View.VISIBLE, background.getVisibility());
        // Choosing cell (0, 1) must show the ocean mipmap, compared by the resource the drawable
        // was created from.
        assertEquals(R.mipmap.ocean, shadowOf(background.getDrawable()).getCreatedFromResId());

        // Reopening the themes and choosing cell (0, 0) must hide the background again.
        choose(cell(openThemes(main), 0, 0), main);
        assertEquals(View.GONE, background.getVisibility());
    }

    @Test
    public void customThemeUsesTheImagePickedInTheGallery() throws Exception {
        // A 30 by 20 PNG is written to external storage so the app decodes a real file from the
        // path the provider returns.
        File picture = new File(Environment.getExternalStorageDirectory(), "Pictures/beach.png");
        picture.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.path = picture.getAbsolutePath();
        // Registers Gallery under the authority gallery, which the content URI given as the result
        // below points to.
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        Start.addSongs();
        Activity main = Start.launch();

        ThemeActivity themes = openThemes(main);
        cell(themes, 1, 1).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The cell starts a chooser; the ACTION_PICK intent for any image type is inside its
        // EXTRA_INTENT.
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Feeds the picked URI back as the chooser's OK result; the theme screen then starts
        // MainActivity, which is handed over as a new intent.
        shadowOf(themes).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/images/7")));
        new Instrumentation().callActivityOnNewIntent(main, shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();

        ImageView background = main.findViewById(R.id.main_image);
        assertEquals(View.VISIBLE, background.getVisibility());
        // Width 30 shows the bitmap decoded from the written file is the one displayed.
        assertEquals(30, ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth());
    }
}
