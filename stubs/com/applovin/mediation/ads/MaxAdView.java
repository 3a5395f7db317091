// Stand-in for the AppLovin MAX SDK (what the project's own AppLovinHelper calls): there is no ad
// server here, so every load answers "no fill" through the listener's onAdLoadFailed, later, on
// the main looper, and nothing is ever ready.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Loads only when called; the SDK's banner also refreshes on its own.
        NoFill.answerLater(adUnitId, listener);
    }

    public void destroy() {
        listener = null;
    }
}
