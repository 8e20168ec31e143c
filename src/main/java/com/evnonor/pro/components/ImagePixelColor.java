/*
 * Builds the main screen's background from the theme name cached under "theme". In the default
 * "abstract_0" theme, buildPixel shrinks a bitmap to fit 200 pixels, samples five of its pixels
 * and shows them in main_image as a right-to-left gradient whose ends are black, while
 * backgroundRemove hides that view. setTheme instead loads a stored image file or a mipmap
 * resource named by the theme. The glideImage overloads put a drawable behind a blurred Glide
 * request.
 */
package com.evnonor.pro.components;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evnonor.pro.R;
import com.evnonor.pro.mvp.mainactivity.MainActivity;
import com.evnonor.pro.singleton.Cache;
import com.evnonor.pro.singleton.Qamp;
import com.evnonor.pro.singleton.SFunc;

import java.io.File;
import java.util.Random;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ImagePixelColor {

    /**
     * Does nothing outside "abstract_0". Any exception from sampling, parsing or the view lookup
     * is swallowed, leaving the view as it was.
     */
    public void buildPixel(final Bitmap bitmap, final MainActivity mainActivity, float level, int angle) {
        try {
            if (getTheme().equals("abstract_0")) {

                String[] pixelColor = samplePixelColors(bitmap, level);

                ImageView v = (ImageView) mainActivity.findViewById(R.id.main_image);
                v.setVisibility(View.VISIBLE);
                v.setImageDrawable(getGrandient(pixelColor, angle));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns five "#RRGGBB" strings, with the mask dropping alpha. Sample s reads index lastPixel
     * / (int)((s+1)*level): with 20000 pixels and level 1 that is 19999, 9999, 6666, 4999 and
     * 3999, and level 2 doubles each divisor. If the product truncates to 0, the division throws
     * and buildPixel's catch ends the call.
     */
    private String[] samplePixelColors(Bitmap bitmap, float level) {
        Integer[] allPixels = getBitmapPixels(bitmap);
        int lastPixel = allPixels.length - 1, samples = 5;
        String[] colorStr = new String[samples];
        float sample = 0;
        while (sample < samples) {
            int color = allPixels[lastPixel / ((int) ((sample + 1) * level))];
            colorStr[(int) sample] = String.format("#%06X",
                    (0xFFFFFF & color));
            sample++;
        }
        return colorStr;
    }

    public void backgroundRemove(MainActivity mainActivity) {
        if (getTheme().equals("abstract_0")) {
            ImageView view = mainActivity.findViewById(R.id.main_image);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Needs at least five colors, because slots 0 and 4 are overwritten with black after parsing,
     * so only the three middle samples show.
     */
    GradientDrawable getGrandient(String[] c, int angle) {
        int x = 0, length = c.length;
        int[] colors = new int[length];
        for (String color : c)
            colors[x++] = Color.parseColor(color);
        colors[0] = Color.BLACK;
        colors[4] = Color.BLACK;
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setGradientRadius(300f);

        gradientDrawable.setCornerRadius(0f);
        return gradientDrawable;
    }

    /**
     * Returns the downscaled pixels as boxed ARGB ints in row-major order, at index y * width + x.
     */
    Integer[] getBitmapPixels(Bitmap bitmap) {
        Bitmap scaledImage = scaleDown(bitmap, 200, true);
        int[] originalImagePixels = new int[scaledImage.getWidth() * scaledImage.getHeight()];
        scaledImage.getPixels(originalImagePixels, 0, scaledImage.getWidth(), 0, 0, scaledImage.getWidth(), scaledImage.getHeight());
        int row = scaledImage.getHeight();
        int col = scaledImage.getWidth();
        int length = row * col;
        int[] newPixels = new int[length];
        for (int i = 0; i < row; i++)
            System.arraycopy(originalImagePixels, i * scaledImage.getWidth(), newPixels, i * col, col);
        Integer[] result = new Integer[length];
        int index = 0;
        for (int pixel : newPixels)
            result[index++] = pixel;
        return result;
    }

    /**
     * Fits the image in a maxImageSize square while keeping its aspect ratio. For example, 400x200
     * gives min(0.5, 1.0) = 0.5 and becomes 200x100, and 100x50 is scaled up by 2 to the same
     * size.
     */
    static Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter) {
        float ratio = Math.min(
                maxImageSize / realImage.getWidth(),
                maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());
        return Bitmap.createScaledBitmap(realImage, width, height, filter);
    }

    /**
     * If loading fails, the view shows an opaque color whose red, green and blue are each random
     * from 0 to 255. The blur radius is 15.
     */
    public void glideImage(ImageView v, Drawable drawable) {
        Glide.with(Qamp.getInstance().getApplicationContext())
                .load("")
                .placeholder(drawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .dontAnimate()
                .bitmapTransform(new BlurTransformation(Qamp.getInstance().getApplicationContext(), 15))
                .error(new ColorDrawable(Color.argb(255, new Random().nextInt(256), (new Random()).nextInt(256), (new Random()).nextInt(256))))
                .into(v);
    }

    /**
     * Chosen over the Drawable overload when the argument's static type is GradientDrawable.
     */
    public void glideImage(ImageView v, GradientDrawable drawable) {
        Glide.with(Qamp.getInstance().getApplicationContext()).load("").placeholder(drawable).diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop().dontAnimate()
                .bitmapTransform(new BlurTransformation(Qamp.getInstance().getApplicationContext(), 15))
                .error(new ColorDrawable(Color.argb(255, new Random().nextInt(256), (new Random()).nextInt(256), (new Random()).nextInt(256))))
                .into(v);
    }

    /**
     * A "themeimagesrc" theme decodes the file whose path is cached under "themesrc". Any other
     * name except "abstract_0" is resolved as a mipmap in the app package, and failures there are
     * ignored.
     */
    public void setTheme(ImageView imageView, String theme) {
        if (theme.equals("abstract_0")) {
            imageView.setVisibility(View.GONE);
        } else if (theme.equals("themeimagesrc")) {
            try {
                String path = Cache.getInstance().getString("themesrc", "");
                File imgFile = new File(path);
                if (imgFile.exists()) {
                    SFunc.getInstance().eventLog(Qamp.getInstance().getApplicationContext(), "Background Image True");
                    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    imageView.setImageBitmap(myBitmap);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    SFunc.getInstance().eventLog(Qamp.getInstance().getApplicationContext(), "Background Image False");
                }
            } catch (Exception e) {
                SFunc.getInstance().eventLog(Qamp.getInstance().getApplicationContext(), "Background Image False2");
            }
        } else {
            try {
                imageView.setImageResource(Qamp.getInstance().getResources().getIdentifier(theme, "mipmap", Qamp.getInstance().getPackageName()));
                imageView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Defaults to "abstract_0", so the gradient is used when no theme is stored.
     */
    public String getTheme() {
        return Cache.getInstance().getString("theme", "abstract_0");
    }
}
