/*
 * Downscales the source, then blurs it with two one-dimensional box passes. The horizontal pass
 * writes into a scratch array and the vertical pass writes back. Together they come close to a
 * square box blur of side 2·radius+1; integer rounding between passes makes the difference.
 * Working on an int array avoids a Bitmap call per pixel.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Makes the blurred background of a photo: the bitmap is scaled to the options' size and box
 * blurred, the lower the quality the wider the blur (quality 40 blurs 6 pixels each way).
 * Slow on big sizes, so callers run it off the UI thread.
 */
public final class EffectProcessor {

    private EffectProcessor() {
    }

    public static Bitmap apply(Context context, Bitmap source, ImageOptions options) {
        Bitmap small = Bitmap.createScaledBitmap(source, options.width, options.height, true);
        int w = small.getWidth();
        int h = small.getHeight();
        // Quality 100 would give 0, so max keeps the radius at least 1; quality 0 gives 10.
        int radius = Math.max(1, (100 - options.quality) / 10);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] pass = new int[w * h];
        // Horizontal pass: step 1 walks along a row and lineStep w jumps to the next row.
        blur(pixels, pass, w, h, radius, 1, w);
        // Vertical pass with width and height swapped: step w walks down a column and lineStep 1
        // moves to the next column. The result lands back in pixels.
        blur(pass, pixels, h, w, radius, w, 1);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * Averages each pixel with its neighbours along one direction: `step` moves along a line of
     * `length` pixels, `lineStep` moves to the next of `lines` lines.
     */
    private static void blur(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = in[base + k * step];
                    // The unsigned shift keeps alpha in 0..255 even when the packed int is
                    // negative, as it is for opaque pixels.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Integer division truncates, so averages round down. n counts only in-range
                // neighbours, so edge pixels average fewer values instead of being padded.
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
