// Stand-in for the Google Mobile Ads (AdMob) SDK: there is no ad server here, so every load
// answers "no fill" through the SDK's own failure callback, later, on the main looper, and
// nothing is ever ready. Only a test may set MobileAds.fillForTest to make loads fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner view: loadAd answers through the AdListener, no fill unless a test set fillForTest. */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Never checks that setAdSize and setAdUnitId ran, while the SDK throws IllegalStateException
     * if either is missing.
     */
    public void loadAd(AdRequest request) {
        final boolean fill = MobileAds.fillForTest;
        MobileAds.answerLater(() -> {
            if (adListener == null) {
                return;
            }
            if (fill) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(MobileAds.noFill());
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = null;
    }
}
