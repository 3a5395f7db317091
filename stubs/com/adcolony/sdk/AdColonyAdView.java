// Stand-in for the AdColony SDK: there is no ad server here, so every request answers "no fill"
// through the listener's onRequestNotFilled, later, on the main looper, and nothing is ever
// ready. Only a test may set AdColony.fillForTest to make requests fill.
package com.adcolony.sdk;

import android.content.Context;
import android.widget.FrameLayout;

/** A filled banner; only a test-made fill ever hands one out. */
public class AdColonyAdView extends FrameLayout {
    AdColonyAdView(Context context) {
        super(context);
    }

    /** Releases the banner's content. */
    public boolean destroy() {
        removeAllViews();
        return true;
    }
}
