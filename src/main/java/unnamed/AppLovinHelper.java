/*
 * Static operations over an AppLovinAd holder. The expected order is createBannerAd, setListener,
 * setup, loadAd, then isReady with show or getAdView, and finally destroy. loadAd before setup
 * does nothing because both SDK fields are still null. The ad unit ids come from AdHelper, one per
 * slot.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;

/**
 * Drives AppLovin ads: createBannerAd makes the holder, setup binds it to an Activity and slot
 * (creating the banner view or the full-screen ad), loadAd requests it.
 */
public final class AppLovinHelper {
    private AppLovinHelper() {
    }

    public static AppLovinAd createBannerAd() {
        return new AppLovinAd();
    }

    public static void setListener(AppLovinAd ad, AppLovinAdListener listener) {
        ad.setListener(listener);
    }

    public static void setup(AppLovinAd ad, Activity activity, AppLovinBannerSlot slot) {
        // Any slot other than the banner constant gets a full-screen interstitial.
        if (slot == AppLovinBannerSlot.AppLovinBannerAd) {
            ad.adView = new MaxAdView(AdHelper.getAppLovinBannerId(activity), activity);
            ad.adView.setListener(ad.sdkListener);
        } else {
            ad.interstitial = new MaxInterstitialAd(AdHelper.getAppLovinInterstitialId(activity), activity);
            ad.interstitial.setListener(ad.sdkListener);
        }
    }

    /** Requests whatever setup created; before setup there is nothing to request. */
    public static void loadAd(AppLovinAd ad, Activity activity) {
        // After setup only one of the two fields is set, so only that object is asked to load.
        if (ad.adView != null) {
            ad.adView.loadAd();
        }
        if (ad.interstitial != null) {
            ad.interstitial.loadAd();
        }
    }

    /** False for a null holder or one with no loaded full-screen ad. */
    public static boolean isReady(AppLovinAd ad) {
        return ad != null && ad.interstitial != null && ad.interstitial.isReady();
    }

    public static void show(AppLovinAd ad, Activity activity) {
        // If the ad is not ready, nothing is shown and the listener hears nothing.
        if (isReady(ad)) {
            ad.interstitial.showAd();
        }
    }

    public static void destroy(AppLovinAd ad) {
        if (ad.adView != null) {
            ad.adView.destroy();
            ad.adView = null;
        }
        if (ad.interstitial != null) {
            ad.interstitial.destroy();
            ad.interstitial = null;
        }
        // Clearing the listener stops further forwarding from sdkListener. The holder can later be
        // set up again, which creates new SDK objects.
        ad.listener = null;
    }

    /** The banner view made by setup; null for a null holder, before setup, or another slot. */
    public static View getAdView(AppLovinAd ad, AppLovinBannerSlot slot) {
        if (ad == null || slot != AppLovinBannerSlot.AppLovinBannerAd) {
            return null;
        }
        return ad.adView;
    }
}
