/*
 * Logs at error level with the throwable's string as the message and its stack trace attached;
 * nothing is rethrown.
 */
package unnamed;

import android.util.Log;

/** Reports a caught failure to the log and swallows it. */
public final class CrashReporter {
    private static final String TAG = "CrashReporter";

    private CrashReporter() {
    }

    public static void report(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
