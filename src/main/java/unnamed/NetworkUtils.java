/*
 * Decides ad skipping from pro status alone. No network state is consulted.
 */
package unnamed;

import android.app.Activity;

/** Whether ad loading is skipped for an Activity. */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /** Pro users get no ads. */
    public static boolean shouldSkipAds(Activity activity) {
        return ActivityUtil.isProUser(activity);
    }
}
