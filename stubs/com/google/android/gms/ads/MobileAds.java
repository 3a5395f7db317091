// Stand-in for the Google Mobile Ads (AdMob) SDK: there is no ad server here, so every load
// answers "no fill" through the SDK's own failure callback, later, on the main looper, and
// nothing is ever ready. Only a test may set MobileAds.fillForTest to make loads fill.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    /** Set only by a test: loads fill instead of answering no fill. */
    public static boolean fillForTest = false;

    private static RequestConfiguration requestConfiguration;

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        // Kept but never read, so test device ids change nothing here.
        requestConfiguration = configuration;
    }

    /** Runs a load's answer later on the main looper, as the SDK reports results. */
    static void answerLater(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.");
    }
}
