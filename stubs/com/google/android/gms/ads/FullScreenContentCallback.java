// Stand-in for the Google Mobile Ads (AdMob) SDK: there is no ad server here, so every load
// answers "no fill" through the SDK's own failure callback, later, on the main looper, and
// nothing is ever ready. Only a test may set MobileAds.fillForTest to make loads fill.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
