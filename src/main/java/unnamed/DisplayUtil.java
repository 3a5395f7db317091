/*
 * Two static conversions from the device display: one reads resource metrics, the other the
 * window's display.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/** Screen sizes and dp to px. */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    /** dp in whole pixels, rounded: 3dp is 9px at density 3. */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 1.5dp at density
        // 2.75 is 4.125, plus 0.5 gives 4.625, which casts to 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The metrics of the activity's display (widthPixels is the screen width). */
    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
