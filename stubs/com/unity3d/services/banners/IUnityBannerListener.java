// Stand-in for the Unity Ads SDK (3.x API): there is no ad server here, so every load answers
// "no fill" through the SDK's own error callback, later, on the main looper, and no placement
// is ever ready. Only a test may set UnityAds.fillForTest to make loads fill.
package com.unity3d.services.banners;

import android.view.View;

public interface IUnityBannerListener {
    void onUnityBannerLoaded(String placementId, View view);

    void onUnityBannerUnloaded(String placementId);

    void onUnityBannerShow(String placementId);

    void onUnityBannerClick(String placementId);

    void onUnityBannerHide(String placementId);

    void onUnityBannerError(String message);
}
