// Stand-in for the AppLovin MAX SDK (what the project's own AppLovinHelper calls): there is no ad
// server here, so every load answers "no fill" through the listener's onAdLoadFailed, later, on
// the main looper, and nothing is ever ready.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NoFill.answerLater(adUnitId, listener);
    }

    public boolean isReady() {
        return false;
    }

    /**
     * Does nothing, so no display callback comes; the SDK's showAd shows a ready ad.
     */
    public void showAd() {
    }

    public void destroy() {
        listener = null;
    }
}
