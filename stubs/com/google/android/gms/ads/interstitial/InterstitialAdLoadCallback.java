// Stand-in for the Google Mobile Ads (AdMob) SDK: there is no ad server here, so every load
// answers "no fill" through the SDK's own failure callback, later, on the main looper, and
// nothing is ever ready. Only a test may set MobileAds.fillForTest to make loads fill.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
