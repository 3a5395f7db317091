/*
 * Starts the system permission prompt for storage. The answer comes back to the activity's
 * onRequestPermissionsResult, carrying REQUEST_CODE.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

/** Asks the system for the storage permissions. */
public final class StorageRequester {
    /**
     * Identifies this request's result in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE = 1001;

    private StorageRequester() {
    }

    /**
     * Asks for read, and for write too unless readOnly is set. Before Android 6 both are granted at
     * install, so nothing is asked.
     */
    public static void request(Activity activity, boolean readOnly) {
        // requestPermissions exists only from API 23, so the call has to stay behind this check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        String[] permissions = readOnly
                ? new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        activity.requestPermissions(permissions, REQUEST_CODE);
    }
}
