// Stand-in for the AdColony SDK: there is no ad server here, so every request answers "no fill"
// through the listener's onRequestNotFilled, later, on the main looper, and nothing is ever
// ready. Only a test may set AdColony.fillForTest to make requests fill.
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

/** A filled interstitial; only a test-made fill ever hands one out. */
public class AdColonyInterstitial {
    private final AdColonyInterstitialListener listener;
    private boolean destroyed;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isExpired() {
        return destroyed;
    }

    /** Shows the ad: the listener hears it opened, later on the main looper. */
    public boolean show() {
        if (destroyed) {
            return false;
        }
        // Only onOpened is ever sent; the SDK also calls onClosed when the user dismisses the ad.
        new Handler(Looper.getMainLooper()).post(() -> listener.onOpened(this));
        return true;
    }

    public boolean destroy() {
        destroyed = true;
        return true;
    }
}
