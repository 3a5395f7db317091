/*
 * A Builder gathers the cancel, navigation and content settings, and show() applies them to a new
 * Dialog in one go. The Builder can be reused: each show() builds a fresh dialog from the current
 * settings. A Dialog needs a window token, so the context is normally an Activity.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Builds the app's plain dialogs around a content view. */
public final class DialogHelper {

    private DialogHelper() {
    }

    /** Collects the settings; nothing is created until show(). */
    public static class Builder {
        private final Context context;
        /**
         * Both cancel settings start true, like a stock Dialog.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private boolean showNavigation = true;
        /**
         * Must be set before show(). A view has one parent, so the same view cannot fill two open
         * dialogs.
         */
        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /** False hides the navigation bar while the dialog is up. */
        public Builder setShowNavigation(boolean showNavigation) {
            this.showNavigation = showNavigation;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /** Creates the dialog with the content view and settings, with the soft keyboard allowed, and shows it. */
        public Dialog show() {
            Dialog dialog = new Dialog(context);
            // The title feature is removed before setContentView, the order Android requires for
            // window features.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            Window window = dialog.getWindow();
            if (window != null) {
                // Asks for the keyboard to open on show and for the window to resize around it, so
                // inputs stay visible.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                if (!showNavigation) {
                    // Immersive sticky lets a swipe show the bar briefly before it hides again.
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            }
            dialog.show();
            return dialog;
        }
    }
}
