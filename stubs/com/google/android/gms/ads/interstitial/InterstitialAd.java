// Stand-in for the Google Mobile Ads (AdMob) SDK: there is no ad server here, so every load
// answers "no fill" through the SDK's own failure callback, later, on the main looper, and
// nothing is ever ready. Only a test may set MobileAds.fillForTest to make loads fill.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

/** A full-screen ad; only a test-made fill ever hands one out. */
public class InterstitialAd {
    private FullScreenContentCallback callback;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        final boolean fill = MobileAds.fillForTest;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                loadCallback.onAdLoaded(new InterstitialAd());
            } else {
                loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    /** Shows the ad: the callback hears it shown, later on the main looper. */
    public void show(Activity activity) {
        // Only onAdShowedFullScreenContent is sent; the SDK also reports impression and dismissal,
        // so a test must call those on the callback itself.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
        });
    }
}
