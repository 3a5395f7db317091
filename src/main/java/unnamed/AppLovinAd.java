/*
 * Holds one AppLovin banner view or interstitial, plus a single SDK listener that forwards each
 * SDK event to the app-level AppLovinAdListener. The fields are package-private so AppLovinHelper
 * can create, load and destroy the SDK objects; this class only stores them. SDK error details are
 * dropped, so the app listener learns only that a load or display failed.
 */
package unnamed;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;

/**
 * One AppLovin ad: after AppLovinHelper.setup, a banner view or a full-screen ad, whose SDK
 * results are passed on to the listener.
 */
public class AppLovinAd {
    AppLovinAdListener listener;
    MaxAdView adView;
    MaxInterstitialAd interstitial;

    /**
     * One listener object serves both the banner view and the interstitial. Each callback checks
     * for null because the listener can be unset, and destroy sets it to null.
     */
    final MaxAdViewAdListener sdkListener = new MaxAdViewAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            if (listener != null) {
                listener.onAdLoaded();
            }
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            if (listener != null) {
                listener.onAdDisplayed();
            }
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            if (listener != null) {
                listener.onAdHidden();
            }
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            if (listener != null) {
                listener.onAdLoadFailed();
            }
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            if (listener != null) {
                listener.onAdDisplayFailed();
            }
        }

        // Expand and collapse events are not forwarded.
        @Override
        public void onAdExpanded(MaxAd ad) {
        }

        @Override
        public void onAdCollapsed(MaxAd ad) {
        }
    };

    public void setListener(AppLovinAdListener listener) {
        this.listener = listener;
    }
}
