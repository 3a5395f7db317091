/*
 * Wraps Activity.finish so that screens leave through one shared call.
 */
package unnamed;

import android.app.Activity;

/**
 * Leaving a screen.
 */
public final class NavigationHelper {

    private NavigationHelper() {
    }

    /** Closes the screen and returns to the one below. */
    public static void goBack(Activity activity) {
        activity.finish();
    }
}
