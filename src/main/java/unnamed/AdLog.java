/*
 * Writes debug-level lines to the log under the tag "AdLog".
 */
package unnamed;

import android.util.Log;

/** Debug log of the ad code. */
public final class AdLog {
    private static final String TAG = "AdLog";

    private AdLog() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
