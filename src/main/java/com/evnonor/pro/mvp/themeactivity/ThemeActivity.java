/*
 * Shows every theme named in a string array as a two-column grid of preview image and radio
 * button, checking the one that matches the current theme. Choosing a built-in theme stores its
 * name in Cache and brings the main screen back with it. Choosing the custom image theme opens an
 * image picker, and onActivityResult stores the picked image's path and brings the main screen
 * back. The theme name travels as the tag set on each cell and radio button, which clickTeheme
 * reads.
 */
package com.evnonor.pro.mvp.themeactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.evnonor.pro.R;
import com.evnonor.pro.components.Func;
import com.evnonor.pro.components.ImagePixelColor;
import com.evnonor.pro.mvp.mainactivity.MainActivity;
import com.evnonor.pro.singleton.Cache;
import com.evnonor.pro.singleton.Qamp;
import com.evnonor.pro.singleton.SFunc;

import java.io.File;

public class ThemeActivity extends AppCompatActivity {
    /**
     * Created in onCreate before createThemes, which reads the current theme from it.
     */
    ImagePixelColor imagePixelColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        getSupportActionBar().setTitle(getResources().getString(R.string.theme));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        imagePixelColor = new ImagePixelColor();
        createThemes();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow in the action bar acts the same as Back.
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void createThemes() {
        // Matched by exact string equality; if no listed theme matches, every radio button starts
        // unchecked.
        String currentTheme = imagePixelColor.getTheme();
        String[] themeList = getResources().getStringArray(R.array.themelistsrc);
        LinearLayout main = findViewById(R.id.theme_list);
        int inc = 0;

        // Themes are laid out two per row
        LinearLayout kapMain = null;
        for (String theme : themeList) {
            LinearLayout kapIn = createKapInner(theme);
            CardView kapCard = createCard();
            ImageView kapImage = createImage(theme);
            RadioButton radioButton = createRadio(theme.equals(currentTheme), theme);
            kapCard.addView(kapImage);
            kapIn.addView(kapCard);
            kapIn.addView(radioButton);

            // An even counter starts a new row and attaches it to the list, so a last theme alone
            // in its row still shows. For example, themes 0 and 1 share the row added when inc is 0.
            if (inc % 2 == 0) {
                kapMain = createKap();
                kapMain.addView(kapIn);
                main.addView(kapMain);
            } else {
                kapMain.addView(kapIn);
            }
            inc++;
        }
    }
    /**
     * Full-width row with a weight sum of 100, so two cells of weight 50 fill it exactly; its
     * 10-pixel bottom margin separates rows.
     */
    LinearLayout createKap() {
        LinearLayout kapMain = new LinearLayout(getApplicationContext());
        kapMain.setWeightSum(100);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0,10);
        kapMain.setLayoutParams(lp);
        return kapMain;
    }

    /**
     * Zero width with weight 50 makes the cell take half a row. Its tag and click listener let a
     * tap anywhere in the cell choose the theme, as the radio button does.
     */
    LinearLayout createKapInner(String theme) {
        LinearLayout kapIn = new LinearLayout(getApplicationContext());
        kapIn.setWeightSum(100);
        LinearLayout.LayoutParams inlp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,50);
        kapIn.setGravity(Gravity.CENTER);
        kapIn.setOrientation(LinearLayout.VERTICAL);
        kapIn.setLayoutParams(inlp);
        kapIn.setTag(theme);
        kapIn.setOnClickListener(themeClickListener);
        return kapIn;
    }

    /**
     * White card with 2-pixel content padding; elevation is set only on Lollipop and later, where
     * setElevation exists.
     */
    CardView createCard() {
        CardView kapCard = new CardView(getApplicationContext());
        LinearLayout.LayoutParams cardLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cardLp.setMargins(0,0,0, 5);
        kapCard.setLayoutParams(cardLp);
        kapCard.setBackgroundColor(Color.WHITE);
        kapCard.setContentPadding(2, 2, 2, 2);
        kapCard.setUseCompatPadding(true);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
            kapCard.setElevation(5);
        return kapCard;
    }

    /**
     * 70 by 120 dp preview. A built-in theme uses the mipmap named "m" plus the theme, e.g. "blue"
     * gives "mblue"; getIdentifier returns 0 if none exists.
     */
    ImageView createImage(String theme) {
        ImageView kapImage = new ImageView(getApplicationContext());
        kapImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        kapImage.setLayoutParams(new LinearLayout.LayoutParams(Func.dpToPx(70), Func.dpToPx(120)));
        if (theme.equals("themeimagesrc")) {
            int resourceId = getResources().getIdentifier(theme, "mipmap", getPackageName());
            try {
                // The custom theme shows the saved image if a file exists at the stored path;
                // otherwise, or on any exception, it shows the mipmap named after the theme
                // itself.
                String path =  Cache.getInstance().getString("themesrc","");
                File imgFile = new File(path);
                if (imgFile.exists()) {
                    kapImage.setImageBitmap(BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
                } else {
                    kapImage.setImageResource(resourceId);
                }
            }catch (Exception exception){
                kapImage.setImageResource(resourceId);
            }
        } else {
            int resourceId = getResources().getIdentifier("m" + theme, "mipmap", getPackageName());
            kapImage.setImageResource(resourceId);
        }
        return kapImage;
    }
    /**
     * The listener acts only when the button becomes checked, so unchecking is ignored.
     */
    RadioButton createRadio(Boolean checked, String theme) {
        RadioButton radioButton = new RadioButton(getApplicationContext());
        radioButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Checked before the listener is attached, so marking the current theme does not trigger
        // clickTeheme.
        radioButton.setChecked(checked);
        radioButton.setTag(theme);
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
                if(btn.isChecked()){
                    clickTeheme(btn);
                }
            }
        });

        return radioButton;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the picker started in clickTeheme; a cancel or a result without
        // data leaves the stored theme unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri pickedImage = data.getData();
            Cache.getInstance().set("theme", "themeimagesrc");
            // If the media store lookup fails this is the address string itself, so createImage
            // finds no file there and shows the fallback mipmap.
            String imagePath = getRealPathFromURI(pickedImage);
            Cache.getInstance().set("themesrc", imagePath);
            Intent main = new Intent(ThemeActivity.this, MainActivity.class);
            main.putExtra("theme", "themeimagesrc");
            main.putExtra("themesrc", imagePath);
            main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            SFunc.getInstance().eventLog(Qamp.getInstance().getApplicationContext(),"Theme Custom Open");
            startActivity(main);
        }
    }
    /**
     * Reads the file path column for the picked image; an empty or null cursor or a missing column
     * throws, and every exception yields the address string. The cursor is closed in finally on
     * every path.
     */
    @SuppressLint("Range")
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = getContentResolver().query(contentUri, proj, null, null, null);
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex(proj[0]));
        } catch (CursorIndexOutOfBoundsException e) {
            return contentUri.toString();
        } catch (Exception e) {
            return contentUri.toString();
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * The custom theme is not stored here; it is stored only once an image is returned to
     * onActivityResult.
     */
    void clickTeheme(View view) {
        if (view.getTag().toString().equals("themeimagesrc")) {
            SFunc.getInstance().eventLog(Qamp.getInstance().getApplicationContext(),"Theme Custom Gallery Open");
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_PICK);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
        } else {
            // The tag is stored before the main screen starts, so both Cache and the intent carry
            // the same theme name.
            Cache.getInstance().set("theme",view.getTag().toString());
            Intent main = new Intent(ThemeActivity.this, MainActivity.class);
            main.putExtra("theme",view.getTag().toString());
            main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(main);
        }
    }

    /**
     * A field initializer runs when the activity object is built, so this listener already exists
     * when onCreate reaches createKapInner.
     */
    private View.OnClickListener themeClickListener =new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            clickTeheme(view);}
    };

}
