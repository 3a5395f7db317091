/*
 * Keeps at most one settings dialog open by holding it in a static field. showSettingsDialog
 * closes any previous dialog before building the next, and dismissDialog closes the current one
 * and forgets it.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.nowfilter.kodacam.saying.greatall.retroeditor.R;

/** The dialog that sends the user to the app's system settings after a permission was refused. */
public final class PermissionDialogHelper {
    private static AlertDialog dialog;

    private PermissionDialogHelper() {
    }

    /** Shows the dialog; its button opens the app's page in the system settings. */
    public static void showSettingsDialog(final Activity activity) {
        // Without this, a second call would leave the first dialog showing with nothing referring
        // to it.
        dismissDialog();
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_title)
                .setMessage(R.string.permission_message)
                .setPositiveButton(R.string.permission_open_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Closes the dialog if one is open. */
    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog is not showing, so a dismissed dialog is never reused.
        dialog = null;
    }
}
