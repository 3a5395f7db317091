/*
 * Checks the two storage permissions for this process by its own pid and uid. Each check is true
 * only when the permission is granted.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/** Whether the app may read or write shared storage. */
public final class StoragePermissionHelper {
    private StoragePermissionHelper() {
    }

    public static boolean hasReadPermission(Context context) {
        return isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean hasWritePermission(Context context) {
        return isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static boolean isGranted(Context context, String permission) {
        // checkPermission with this process's ids answers for the app itself without showing any
        // prompt.
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
