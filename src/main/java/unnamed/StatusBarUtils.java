/*
 * Sets the system bar colours and the light-status-bar flag on an Activity's window.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Colours of the system bars of a screen.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static void setNavigationBarColor(Activity activity, int color) {
        activity.getWindow().setNavigationBarColor(color);
    }

    /** Dark status bar icons for a light bar (light true), light icons otherwise. */
    public static void setLightStatusBar(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        // Starts from the current flags, so only the light-status bit changes and the other UI
        // flags stay as they were.
        int flags = decor.getSystemUiVisibility();
        if (light) {
            // The flag takes effect from API 23, and earlier systems ignore it.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clears just that one bit.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
