/*
 * Places one ad view, built by LocalConfig, in a caller's container, through a lazily created
 * shared instance.
 */
package galdevio.camera.com.adslib.locads;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Shows LocalConfig's second house ad in the home screen's icon slot. */
public class IconAdManager2 {
    /**
     * Public and mutable; instance() creates it on first use and returns the same object after
     * that.
     */
    public static IconAdManager2 iconAdManager;

    public static IconAdManager2 instance() {
        if (iconAdManager == null) {
            iconAdManager = new IconAdManager2();
        }
        return iconAdManager;
    }

    /** Replaces the container's content with the second ad's icon and sets its text. */
    public void handleConfigViewForCardView(FrameLayout container, TextView textView) {
        LocalConfig config = LocalConfig.instance();
        // Removing first keeps repeated calls from stacking icons; the new view fills the
        // container.
        container.removeAllViews();
        container.addView(config.handleConfigViewForIcon2(container.getContext()),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The text label is optional; with null, only the icon is placed.
        if (textView != null) {
            textView.setText(config.getLocalAdTextView2(container.getContext()));
        }
    }
}
