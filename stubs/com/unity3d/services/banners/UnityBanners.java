// Stand-in for the Unity Ads SDK (3.x API): there is no ad server here, so every load answers
// "no fill" through the SDK's own error callback, later, on the main looper, and no placement
// is ever ready. Only a test may set UnityAds.fillForTest to make loads fill.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.view.BannerPosition;

public class UnityBanners {
    private static IUnityBannerListener bannerListener;
    private static BannerPosition bannerPosition = BannerPosition.BOTTOM_CENTER;

    public static void setBannerListener(IUnityBannerListener listener) {
        bannerListener = listener;
    }

    public static void setBannerPosition(BannerPosition position) {
        bannerPosition = position;
    }

    /** Requests a banner; the answer reaches the banner listener later on the main looper. */
    public static void loadBanner(Activity activity, String placementId) {
        final boolean fill = UnityAds.fillForTest;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (bannerListener == null) {
                return;
            }
            if (fill) {
                // A fill gives a blank View, where the SDK gives the banner ad's view.
                bannerListener.onUnityBannerLoaded(placementId, new View(activity));
            } else {
                bannerListener.onUnityBannerError("No fill for placement " + placementId);
            }
        });
    }

    /**
     * Empty; the SDK destroys the loaded banner.
     */
    public static void destroy() {
    }
}
