/*
 * Keeps one shared native-ad state. load sets the listener, init sends the request, and the
 * success callback stores the ad and notifies that listener. Call load before init to hear the
 * result. A listener set after the ad arrived is never called, so check isAdReady first.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/**
 * Loads one AdMob native ad (init), keeps it once loaded (isAdReady) and hands it to the listener
 * given to load; show puts its headline into a container.
 */
public class NativeAdLibNewManagerNew {
    public static NativeAdLibNewManagerNew instance;

    public static NativeAdLibNewManagerNew getInstance() {
        if (instance == null) {
            instance = new NativeAdLibNewManagerNew();
        }
        return instance;
    }

    public NativeAdListener listener;
    public NativeAdData adData;
    public boolean loading = false;

    public void load(NativeAdListener listener) {
        // Replaces any earlier listener, so only the latest one hears of a load.
        this.listener = listener;
    }

    public boolean isAdReady() {
        return adData != null;
    }

    /** Starts a request unless one is already running. */
    public void init(Context context) {
        // A second init while a request runs is dropped. An init after a success starts a new
        // request, and its ad replaces adData.
        if (loading) {
            return;
        }
        loading = true;
        AdLoader adLoader = new AdLoader.Builder(context, AdHelper.getAdmobNativeId(context))
                .forNativeAd(nativeAd -> {
                    // Cleared first so that a later init can request again.
                    loading = false;
                    adData = new NativeAdData(nativeAd);
                    if (listener != null) {
                        listener.onAdLoaded(adData);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // adData keeps any earlier ad, so isAdReady can stay true after a failed
                        // reload.
                        loading = false;
                        AdLog.log("admob adslib nativead failed " + error.getMessage());
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /** Replaces the container's content with the loaded ad; without one it does nothing. */
    public void show(ViewGroup container) {
        if (adData == null || container == null) {
            return;
        }
        TextView headline = new TextView(container.getContext());
        headline.setText(adData.getHeadline());
        // Old content is cleared, so repeated calls show one headline rather than a stack.
        container.removeAllViews();
        container.addView(headline);
        container.setVisibility(View.VISIBLE);
    }
}
