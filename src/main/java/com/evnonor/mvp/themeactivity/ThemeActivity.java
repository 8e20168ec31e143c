/*
 * Builds a theme picker from the string array `themelistsrc`, laid out two cells per row. Each
 * cell shows a thumbnail taken from the mipmap named "m" plus the entry, and a radio button that
 * starts checked when the entry equals the current theme. Tapping a cell or checking its radio
 * stores the entry as "theme" in `Cache` and brings up `MainActivity` with it. Any exception while
 * building stops the grid, leaving only the rows added so far.
 */
package com.evnonor.mvp.themeactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.evnonor.R;
import com.evnonor.components.Func;
import com.evnonor.components.ImagePixelColor;
import com.evnonor.mvp.mainactivity.MainActivity;
import com.evnonor.singleton.Cache;

public class ThemeActivity extends AppCompatActivity {
    ImagePixelColor imagePixelColor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);

        getSupportActionBar().setTitle(getResources().getString(R.string.theme));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imagePixelColor = new ImagePixelColor();
        try{
            createThemes();
        }catch (Exception e){
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The action bar's up arrow behaves like the back button.
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void createThemes(){
        // Compared with `equals` against each entry, so only an exact match starts checked.
        String currentTheme = new ImagePixelColor().getTheme();
        String[] source = getResources().getStringArray(R.array.themelistsrc);
        int count = 0;
        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.theme_list);
        LinearLayout kap = null;
        // For example, five entries give three rows: {0,1}, {2,3} and {4}, the last holding a
        // single cell.
        for(String itemSrc: source){
            LinearLayout kapInner = createKapInner(itemSrc);
            CardView card = createCard();
            ImageView image = createImage(itemSrc);
            RadioButton radio = createRadio(itemSrc.equals(currentTheme), itemSrc);

            // An even count opens a new row and attaches it, so a last entry alone in its row
            // still shows. An odd count fills the second cell.
            if (count%2 == 0){
                kap = createKap();

                card.addView(image);
                kapInner.addView(card);
                kapInner.addView(radio);
                kap.addView(kapInner);
                linearLayout.addView(kap);
            }else{
                card.addView(image);
                kapInner.addView(card);
                kapInner.addView(radio);
                kap.addView(kapInner);
            }
            count++;
        }
    }
    LinearLayout createKap(){
        LinearLayout newKap = new LinearLayout(getApplicationContext());
        // Each cell has weight 50 of a sum of 100, so the two cells split the width in half and a
        // lone last cell takes only the left half.
        newKap.setWeightSum(100);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,0,0,10);
        newKap.setLayoutParams(layoutParams);
        return newKap;
    }
    LinearLayout createKapInner(String itemSrc){
        LinearLayout innerKap = new LinearLayout(getApplicationContext());
        innerKap.setWeightSum(100);
        // Zero width together with weight 50 lets the weight alone decide the cell's width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 50);
        innerKap.setGravity(Gravity.CENTER);
        innerKap.setOrientation(LinearLayout.VERTICAL);
        innerKap.setLayoutParams(layoutParams);
        // `clickTeheme` reads the theme name back from this tag.
        innerKap.setTag(itemSrc);
        innerKap.setOnClickListener(themeClickListener);
        return innerKap;
    }
    CardView createCard(){
        CardView cv = new CardView(getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0,0,0,5);
        cv.setLayoutParams(params);
        cv.setBackgroundColor(Color.WHITE);
        cv.setContentPadding(2,2,2,2);
        cv.setUseCompatPadding(true);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
            cv.setElevation(5);
            return cv;
    }
    ImageView createImage(String itemSrc){
        ImageView iw = new ImageView(getApplicationContext());
        iw.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // When no mipmap named "m" plus the entry exists, this returns 0; for example, entry "sea"
        // looks for "msea".
        int thumbnailId = getResources().getIdentifier("m"+itemSrc, "mipmap", getPackageName());
        iw.setLayoutParams(new LinearLayout.LayoutParams(Func.dpToPx(70),Func.dpToPx(120)));

        // With an id of 0 this throws `Resources.NotFoundException`, which ends `createThemes`
        // through the catch in `onCreate`.
        getResources().getDrawable(thumbnailId);
        iw.setImageResource(thumbnailId);
        return iw;
    }
    RadioButton createRadio(Boolean status, String tag){
        RadioButton rd = new RadioButton(getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rd.setLayoutParams(params);
        // Set before the listener is attached, so the starting check does not count as a user
        // choice.
        rd.setChecked(status);
        rd.setTag(tag);
        rd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only becoming checked applies a theme; unchecking is ignored.
                if (compoundButton.isChecked())
                    clickTeheme(compoundButton);
            }
        });
        return rd;
    }

    private View.OnClickListener themeClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            clickTeheme(v);
        }
    };
    void clickTeheme(View v){
        // The same tag string is both cached under "theme" and sent as the intent extra.
        Cache.getInstance().set("theme", v.getTag().toString());
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("theme",v.getTag().toString());
        // `setFlags` replaces every flag on the intent with `CLEAR_TOP`, so an existing
        // `MainActivity` gets the intent and the activities above it close.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
