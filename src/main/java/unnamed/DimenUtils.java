/*
 * Static helpers over the resources' display metrics. refreshLayout forces a synchronous measure
 * and layout of the whole window.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Screen sizes.
 */
public final class DimenUtils {

    private DimenUtils() {
    }

    /**
     * Measures and lays the screen's views out at the screen size now, so their sizes can be
     * read before the first layout pass.
     */
    public static void refreshLayout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // EXACTLY specs force the decor to the full screen size, regardless of system bars or
        // window mode.
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        // After this, child views report a width and height; the next real layout pass may change
        // them.
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
    }

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
