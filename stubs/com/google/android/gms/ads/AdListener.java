// Stand-in for the Google Mobile Ads (AdMob) SDK: there is no ad server here, so every load
// answers "no fill" through the SDK's own failure callback, later, on the main looper, and
// nothing is ever ready. Only a test may set MobileAds.fillForTest to make loads fill.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
