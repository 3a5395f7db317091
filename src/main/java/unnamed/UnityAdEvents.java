/*
 * Every state change goes through post, which stores the event in lastEvent and then broadcasts it
 * on the default EventBus. The constructor registers the listener, initialises the SDK with the
 * game id from AdHelper and requests the placement at once. After that, subscribers see
 * AdLoadStart, then a result, and after each finished view the watch result followed by a fresh
 * AdLoadStart.
 */
package unnamed;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.greenrobot.eventbus.EventBus;

import galdevio.camera.com.commonlib.BaseApplication;

/**
 * Turns Unity's callbacks for the interstitial placement into AdEvents posted on EventBus, and
 * keeps the last one in lastEvent so a subscriber that comes later can replay it. Created on
 * first use, it registers with Unity and requests the placement, so lastEvent is never null.
 */
public class UnityAdEvents implements IUnityAdsListener {
    private static final String PLACEMENT = "screenad";
    public static UnityAdEvents instance;

    public static UnityAdEvents getInstance() {
        if (instance == null) {
            instance = new UnityAdEvents();
        }
        return instance;
    }

    public AdEvent lastEvent;

    private UnityAdEvents() {
        // Registering before initialize means callbacks raised during initialisation already reach
        // this object.
        UnityAds.addListener(this);
        UnityAds.initialize(BaseApplication.appContext, AdHelper.getUnityGameId(BaseApplication.appContext), false);
        request();
    }

    private void request() {
        post(new AdEvent(PLACEMENT, AdEvent.State.AdLoadStart));
        UnityAds.load(PLACEMENT);
    }

    private void post(AdEvent event) {
        // The field is set before posting, so subscribers that read lastEvent while handling the
        // event already see this event.
        lastEvent = event;
        EventBus.getDefault().post(event);
    }

    /** Forgets the last result and requests the placement again. */
    public void clear() {
        // lastEvent is not nulled here; it is overwritten by the new AdLoadStart event.
        request();
    }

    @Override
    public void onUnityAdsReady(String placementId) {
        post(new AdEvent(placementId, AdEvent.State.AdLoadSuccess));
    }

    @Override
    public void onUnityAdsStart(String placementId) {
    }

    /** A finished view uses the ad up, so the placement is requested again. */
    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
        if (result == UnityAds.FinishState.ERROR) {
            post(new AdEvent(placementId, AdEvent.State.AdWatchFailed));
        } else {
            post(new AdEvent(placementId, AdEvent.State.AdWatchFinish));
        }
        // The reload comes after the watch result is posted, so that result reaches subscribers
        // before AdLoadStart replaces it in lastEvent.
        request();
    }

    /** Unity's errors name no placement; the only one requested here is PLACEMENT. */
    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        AdLog.log("UnityAD " + error + " " + message);
        post(new AdEvent(PLACEMENT, AdEvent.State.AdLoadFailed));
    }
}
