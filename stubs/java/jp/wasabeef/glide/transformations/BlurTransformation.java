// Stand-in for glide-transformations' BlurTransformation (jp.wasabeef:glide-transformations 2.x, for Glide 3).
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Blurs the bitmap with a box blur of the given radius (one horizontal and one vertical pass).
 */
public class BlurTransformation extends BitmapTransformation {

    private final int radius;

    public BlurTransformation(Context context, int radius) {
        super(context);
        this.radius = Math.max(0, radius);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        int[] pixels = new int[width * height];
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height);

        int[] temp = new int[pixels.length];
        boxBlur(pixels, temp, width, height, radius, 1, width);   // rows
        boxBlur(temp, pixels, height, width, radius, width, 1);   // columns

        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Averages each pixel with its neighbours within r along one direction. step is the distance
     * between neighbours in the array, lineStep the distance between lines; edges repeat the
     * outermost pixel.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int r, int step, int lineStep) {
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                int c = in[base + clamp(i, length) * step];
                a += c >>> 24;
                red += (c >> 16) & 0xFF;
                green += (c >> 8) & 0xFF;
                blue += c & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                out[base + i * step] = ((a / window) << 24) | ((red / window) << 16) | ((green / window) << 8) | (blue / window);
                int leaving = in[base + clamp(i - r, length) * step];
                int entering = in[base + clamp(i + r + 1, length) * step];
                a += (entering >>> 24) - (leaving >>> 24);
                red += ((entering >> 16) & 0xFF) - ((leaving >> 16) & 0xFF);
                green += ((entering >> 8) & 0xFF) - ((leaving >> 8) & 0xFF);
                blue += (entering & 0xFF) - (leaving & 0xFF);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + radius + ")";
    }
}
