// Stand-in for the Google Mobile Ads (AdMob) SDK: there is no ad server here, so every load
// answers "no fill" through the SDK's own failure callback, later, on the main looper, and
// nothing is ever ready. Only a test may set MobileAds.fillForTest to make loads fill.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
