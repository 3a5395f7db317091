// Stand-in for the Unity Ads SDK (3.x API): there is no ad server here, so every load answers
// "no fill" through the SDK's own error callback, later, on the main looper, and no placement
// is ever ready. Only a test may set UnityAds.fillForTest to make loads fill.
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
