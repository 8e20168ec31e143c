/*
 * In the "abstract_0" theme, which getTheme returns when the cache holds no "theme" string,
 * buildPixel turns a bitmap into a horizontal gradient and shows it in the main activity's
 * main_image view, and backgroundRemove hides that view again. Any other theme is shown by
 * setTheme as a mipmap resource named after the theme. Pixel data goes from buildPixel to
 * samplePixelColors, which takes a downscaled copy from getBitmapPixels and scaleDown, then passes
 * five hex strings to getGrandient, which parses them back to colour ints. The two glideImage
 * overloads wire a Glide request with a blur of radius 15 and a random opaque error colour.
 */
package com.evnonor.components;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evnonor.R;
import com.evnonor.mvp.mainactivity.MainActivity;
import com.evnonor.singleton.Cache;
import com.evnonor.singleton.Qamp;

import java.util.Random;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ImagePixelColor {
    /**
     * The request is bound to the application context from Qamp, not to the activity holding the
     * view; each error channel comes from its own Random in 0..255 with alpha fixed at 255, so
     * each call can show a different colour.
     */
    public void glideImage(ImageView imageView, Drawable drawable) {
        Glide.with(Qamp.getInstance().getApplicationContext())
                .load("")
                .placeholder(drawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop().dontAnimate()
                .bitmapTransform(new BlurTransformation(Qamp.getInstance().getApplicationContext(), 15))
                .error(new ColorDrawable(Color.argb(255, new Random().nextInt(256), new Random().nextInt(256), new Random().nextInt(256)))) // Rastgele renk
                .into(imageView);
    }
    /**
     * A caller whose argument is statically typed GradientDrawable gets this overload, because it
     * is more specific than the Drawable one; the request built is the same.
     */
    public void glideImage(ImageView imageView, GradientDrawable drawable) {
        Glide.with(Qamp.getInstance().getApplicationContext())
                .load("")
                .placeholder(drawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop().dontAnimate()
                .bitmapTransform(new BlurTransformation(Qamp.getInstance().getApplicationContext(), 15))
                .error(new ColorDrawable(Color.argb(255, new Random().nextInt(256), new Random().nextInt(256), new Random().nextInt(256)))) // Rastgele renk
                .into(imageView);
    }
    /**
     * Acts only in the "abstract_0" theme. Any exception, including a division by zero from level
     * below 1, is swallowed and leaves the main image unchanged.
     */
    public void buildPixel(Bitmap loadedImage, MainActivity mainActivity,float level,int color_mode){
        String[] pixelColors;
        try {
            // The theme is read from the cache on every call, so a theme change takes effect on
            // the next image without any reset.
            if (getTheme().equals("abstract_0")) {
                pixelColors = samplePixelColors(loadedImage, level);
                ImageView imageViewMain = (ImageView) mainActivity.findViewById(R.id.main_image);
                imageViewMain.setVisibility(View.VISIBLE);
                imageViewMain.setImageDrawable(getGrandient(pixelColors, color_mode));
            }
        } catch (Exception e) {

        }
    }
    /**
     * Returns exactly five "#RRGGBB" strings; getGrandient relies on that count because it
     * overwrites indices 0 and 4. Level must be at least 1: for level 1 the first divisor is 1 and
     * the index is the last pixel, while a larger level moves every sample toward index 0.
     */
    private String[] samplePixelColors(Bitmap background,float level) {
        Integer[] allPixels = getBitmapPixels(background);
        int lastPixel = allPixels.length - 1;
        String[] colorStr = new String[5];
        float count = 0;
        int pixel;
        while (count < 5) {
            // Samples at shrinking fractions of the array: 30000 pixels with level 2 give indices
            // 14999, 7499, 4999, 3749, 2999.
            pixel = allPixels[lastPixel / (int) ((1 + count) * level)];

            // Masking drops the alpha byte so the format yields six digits, e.g. 0xFF336699
            // becomes "#336699".
            int rgb = pixel & 0x00ffffff;
            colorStr[(int) count] = String.format("#%06X", rgb);
            count++;
        }
        return colorStr;
    }


    /**
     * "abstract_0" hides the background view because its look comes from the gradient in
     * main_image. Other names are resolved as mipmap identifiers in the app package, and any
     * exception leaves the view as it was.
     */
    public void setTheme(ImageView backroundImageView, String theme) {
        if (theme.equals("abstract_0")) {
            backroundImageView.setVisibility(View.GONE);
        } else {
            try {
                int id = Qamp.getInstance().getResources().getIdentifier(theme, "mipmap", Qamp.getInstance().getPackageName());
                backroundImageView.setImageResource(id);
                backroundImageView.setVisibility(View.VISIBLE);
            } catch (Exception e) {

            }
        }
    }
    /**
     * After parsing, the two end colours are forced to black, so only samples 1 to 3 stay visible
     * between dark edges. With RIGHT_LEFT the first array entry sits at the right edge. An array
     * shorter than five entries throws when index 4 is written.
     */
    GradientDrawable getGrandient(String[] colors, int grandientMode) {
        int[] colors2 = new int[colors.length];
        int i = 0;
        for (String color : colors) {
            colors2[i] = Color.parseColor(color);
            i++;
        }
        colors2[0] = Color.BLACK;
        colors2[4] = Color.BLACK;

        GradientDrawable draw = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors2);

        draw.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        draw.setGradientRadius(300f);
        draw.setCornerRadius(0f);//radius
        return draw;
    }

    /**
     * Counterpart of buildPixel: in the abstract theme it hides main_image, and in other themes it
     * does nothing.
     */
    public void backgroundRemove(MainActivity mainActivity) {
        if (getTheme().equals("abstract_0")) {
            ImageView imageViewMain = (ImageView) mainActivity.findViewById(R.id.main_image);
            imageViewMain.setVisibility(View.GONE);
        }
    }

    public String getTheme() {
        return Cache.getInstance().getString("theme", "abstract_0");
    }


     /**
      * The bitmap is first fitted into a 200-pixel box, so a 400x300 image gives 200x150, i.e.
      * 30000 ARGB ints read row by row. Both arrays use width times row as each row's offset, so
      * every row lands at the same position it had in the source.
      */
     Integer[] getBitmapPixels(Bitmap background) {

        // Get the dimensions of the bitmap
         Bitmap scaledImage = scaleDown(background,200,true);
         final int desiredWidth = scaledImage.getWidth();

         // Get the height of the bitmap
         final int desiredHeight = scaledImage.getHeight();

        // Declare an integer array
        int[] pixels = new int[desiredWidth * desiredHeight];
        // Copy pixels into the array
        scaledImage.getPixels(pixels, 0, scaledImage.getWidth(), 0, 0, desiredWidth, desiredHeight);

        // Target array with the correct pixel data
        int[] intPixels = new int[pixels.length];

        // Target row index
        int destHeightIdx = 0;

        // Loop through pixel data row by row
        for (int i = 0; i < desiredHeight; i++) {
            // Update destination Height index
            destHeightIdx = i;
            // Copy one row
            System.arraycopy(pixels, (scaledImage.getWidth() * destHeightIdx), intPixels, (desiredWidth * destHeightIdx), desiredWidth);
        }

        // Boxing into Integer is needed because the return type is Integer[].
        Integer[] intPixelsInteger = new Integer[intPixels.length];
        int index=0;
        for(int pixel:intPixels){
            intPixelsInteger[index++]=pixel;
        }
        return intPixelsInteger;
    }
    /**
     * The smaller of the two ratios makes the longer side equal maxImageSize while keeping the
     * aspect ratio: 400x300 with 200 gives ratio min(0.5, 0.667) = 0.5, so 200x150. Smaller images
     * are enlarged the same way, e.g. 100x50 becomes 200x100.
     */
    static Bitmap scaleDown(Bitmap realImage, float maxImageSize,
                            boolean filter) {
        float ratio = Math.min(
                maxImageSize / realImage.getWidth(),
                maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());

        return Bitmap.createScaledBitmap(realImage, width,
                height, filter);
    }
}
