/*
 * Loads and shows one full-screen ad at a time across AdMob, AdColony, AppLovin and Unity Ads,
 * through a singleton created on first use. tryShow stores the activity weakly and starts a load
 * chain when ads are not skipped, nothing is loading and no ad is ready. The chain walks the
 * configured network list, and every network's load failure calls loadNextNetwork to try the next
 * item; when the list is exhausted the listener gets onAdFailed. Loaded ads live in admobAd,
 * adColonyAd and appLovinAd. Unity Ads results arrive as EventBus events while the manager is
 * registered. showAd shows the first ready ad, and destroy releases the AdColony and AppLovin ads,
 * unregisters and drops the listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyUserMetadata;
import com.adcolony.sdk.AdColonyZone;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.unity3d.ads.UnityAds;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import galdevio.camera.com.commonlib.BaseApplication;

public class InterstitialAdManager {
    /**
     * Created by the first getInstance call and reused after that. The shared load state in the
     * fields below therefore belongs to the whole process.
     */
    public static InterstitialAdManager instance;

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public InterstitialAd admobAd;
    public AdColonyInterstitial adColonyAd;
    public AppLovinAd appLovinAd;
    /**
     * Receives loaded, opened, clicked, closed and failed callbacks from every network. It may be
     * null, so each use is guarded.
     */
    public AdStateListener listener;
    /**
     * Set true when a network request starts and cleared by load results, opens, clicks, closes
     * and showAd. While it is true, tryShow refuses to start another chain.
     */
    public boolean loading = false;
    /**
     * Held weakly so the manager does not keep the activity alive. When the reference has been
     * cleared, the load methods return early without requesting anything.
     */
    public WeakReference<Activity> activityRef;

    /**
     * Builds a new listener on every loadAdColonyAd call. If construction throws, the error is
     * reported and the field keeps its previous value, which loadAdColonyAd checks for null.
     */
    public final void createAdColonyListener() {
        try {
            adColonyListener = new AdColonyInterstitialListener() {
                @Override
                public void onRequestFilled(AdColonyInterstitial ad) {
                    loading = false;
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                    adColonyAd = ad;
                    // Stores the current time under a key for this network, through
                    // recordLoadTime.
                    recordLoadTime(BaseApplication.appContext, AdNetwork.Adcolony);
                    AdEventLogger.logEvent(AdEventLogger.NETWORK_ADCOLONY, AdEventLogger.TYPE_SCREEN_AD, AdEventLogger.EVENT_LOADED);
                    AdLog.log("Adcolony adslib screenad laoded");
                }

                @Override
                public void onRequestNotFilled(AdColonyZone zone) {
                    AdLog.log("Adcolony adslib screenad loadfailed ");
                    loading = false;
                    AdEventLogger.logEvent(AdEventLogger.NETWORK_ADCOLONY, AdEventLogger.TYPE_SCREEN_AD, AdEventLogger.EVENT_LOAD_FAILED);
                    // A zone without a fill counts as a load failure, so the chain moves on to the
                    // next configured network.
                    loadNextNetwork();
                }

                @Override
                public void onOpened(AdColonyInterstitial ad) {
                    loading = false;
                    if (listener != null) {
                        listener.onAdOpened();
                    }
                    AdLog.log("Adcolony adslib screenad open");
                    AdEventLogger.logEvent(AdEventLogger.NETWORK_ADCOLONY, AdEventLogger.TYPE_SCREEN_AD, AdEventLogger.EVENT_OPEN);
                }

                // An ad that expires unshown is dropped, so the next tryShow loads another.
                @Override
                public void onExpiring(AdColonyInterstitial ad) {
                    adColonyAd = null;
                    loading = false;
                    AdEventLogger.logEvent(AdEventLogger.NETWORK_ADCOLONY, AdEventLogger.TYPE_SCREEN_AD, "EXPIRED");
                    AdLog.log("Adcolony adslib screenad expired");
                }

                @Override
                public void onClosed(AdColonyInterstitial ad) {
                    super.onClosed(ad);
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }
            };
        } catch (Throwable e) {
            CrashReporter.report(e);
        }
    }

    public AdColonyInterstitialListener adColonyListener;

    /**
     * Attaches the full-screen callbacks to whatever admobAd currently holds. It does nothing when
     * no ad is loaded or the activity is gone. That is why it runs again at the end of a
     * successful load.
     */
    public final void createAdmobCallback() {
        try {
            if (admobAd != null) {
                if (getActivity() == null) {
                    return;
                }
                admobAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        try {
                            super.onAdClicked();
                            loading = false;
                            if (listener != null) {
                                listener.onAdClicked();
                            }
                            AdEventLogger.logEvent(AdEventLogger.NETWORK_ADMOB, AdEventLogger.TYPE_SCREEN_AD, AdEventLogger.EVENT_CLICK);
                            AdLog.log("admob adslib screenad clicked");
                        } catch (Throwable e) {
                            CrashReporter.report(e);
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        try {
                            super.onAdShowedFullScreenContent();
                            loading = false;
                            if (listener != null) {
                                listener.onAdOpened();
                            }
                            AdLog.log("admob adslib screenad open");
                            AdEventLogger.logEvent(AdEventLogger.NETWORK_ADMOB, AdEventLogger.TYPE_SCREEN_AD, AdEventLogger.EVENT_OPEN);
                        } catch (Throwable e) {
                            CrashReporter.report(e);
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // A failed show drops the ad, so isAdReady no longer reports it and the
                        // next tryShow can start a new chain.
                        admobAd = null;
                        if (listener != null) {
                            listener.onAdFailed();
                        }
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        try {
                            super.onAdDismissedFullScreenContent();
                            // An AdMob ad shows once, so it is dropped and isAdReady turns false.
                            admobAd = null;
                            if (listener != null) {
                                listener.onAdClosed();
                            }
                            loading = false;
                            AdEventLogger.logEvent(AdEventLogger.NETWORK_ADMOB, AdEventLogger.TYPE_SCREEN_AD, "DISMISS");
                            AdLog.log("admob adslib screenad close");
                        } catch (Throwable e) {
                            CrashReporter.report(e);
                        }
                    }
                });
            }
        } catch (Throwable e) {
            CrashReporter.report(e);
        }
    }

    /**
     * Creates the AppLovin ad object only once and wires its listener. While an object exists this
     * returns at once, so the listener is never attached twice. The actual request is made by
     * loadAppLovinAdNow.
     */
    public final void loadAppLovinAd() {
        try {
            if (appLovinAd != null) {
                return;
            }
            if (getActivity() == null) {
                return;
            }
            appLovinAd = AppLovinHelper.createBannerAd();
            AppLovinHelper.setListener(appLovinAd, new AppLovinAdListener() {
                @Override
                public void onAdLoaded() {
                    loading = false;
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                    AdLog.log("AD_APPLOVIN adslib screenad SUCCESS");
                    recordLoadTime(BaseApplication.appContext, AdNetwork.AppLovin);
                }

                @Override
                public void onAdLoadFailed() {
                    loading = false;
                    AdLog.log("AD_APPLOVIN adslib screenad FAILED");
                    // A failed AppLovin load hands control to the next network in the chain, like
                    // the other networks' failure callbacks.
                    loadNextNetwork();
                }


                @Override
                public void onAdDisplayFailed() {

                }

                @Override
                public void onAdClicked() {
                    loading = false;
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onAdDisplayed() {
                    loading = false;
                    if (listener != null) {
                        listener.onAdOpened();
                    }
                }

                @Override
                public void onAdHidden() {
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                    loading = false;
                }
            });

            // Binds the new ad object to the current activity and the screen-ad slot before any
            // load is requested.
            AppLovinHelper.setup(appLovinAd, getActivity(), AppLovinBannerSlot.AppLovinScreenAdMunal);

        } catch (Throwable e) {
            CrashReporter.report(e);
        }
    }


    /**
     * An AdMob ad that is already loaded stays in admobAd, so isAdReady can still report true
     * after this call. All failures inside are reported rather than thrown.
     */
    public void destroy() {
        try {
            AdManagerRegistry.INSTANCE.reset();
            loading = false;
            if (adColonyAd != null) {
                adColonyAd.destroy();
                adColonyAd = null;
            }
            if (appLovinAd != null) {
                AppLovinHelper.destroy(appLovinAd);
                appLovinAd = null;
            }
            UnityAdEvents.getInstance().clear();
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            listener = null;
        } catch (Throwable e) {
            CrashReporter.report(e);
        }
    }

    public Activity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    /**
     * When no config or no item list is available, a fallback is built with show rate 100 and four
     * items in a fixed order. The item rates are left unset. Any throwable yields an empty
     * AdConfig, whose item list loadNextNetwork then treats as a failure.
     */
    public final AdConfig getAdConfig() {
        try {
            AdConfig adConfig = AdConfigManager.getInstance().getConfig();
            if (adConfig == null || adConfig.getItems() == null) {
                adConfig = new AdConfig();
                adConfig.setShowRate(100);
                ArrayList<AdItem> items = new ArrayList<>();
                AdItem adItem = new AdItem();
                adItem.setName("facebook");
                items.add(adItem);

                adItem = new AdItem();
                adItem.setName("admob");
                items.add(adItem);

                adItem = new AdItem();
                adItem.setName("adcolony");
                items.add(adItem);
                adItem = new AdItem();
                adItem.setName("AppLovin");
                items.add(adItem);
                adConfig.setItems(items);
            }
            return adConfig;
        } catch (Throwable t) {
            return new AdConfig();
        }
    }

    /**
     * The activity is only used for the skip check; it is not stored in activityRef. Later loads
     * still need tryShow to set the activity.
     */
    public InterstitialAdManager withActivity(Activity activity) {
        if (!NetworkUtils.shouldSkipAds(activity)) {
            AdManagerRegistry.INSTANCE.schedule(0L);
        }
        return this;
    }

    /**
     * Checks the networks in the same order that showAd uses. Unity Ads readiness counts only
     * while the manager is registered on EventBus, that is, after loadUnityAd and before a Unity
     * ad has been shown. Any throwable is reported and gives false.
     */
    public boolean isAdReady() {
        try {
            if (admobAd != null) {
                return true;
            }
            if (adColonyAd != null && !adColonyAd.isExpired()) {
                return true;
            }
            if (AppLovinHelper.isReady(appLovinAd)) {
                return true;
            }
            if (!EventBus.getDefault().isRegistered(this)) {
                return false;
            }
            if (UnityAds.isReady("screenad")) {
                return true;
            }
            return false;
        } catch (Throwable t) {
            CrashReporter.report(t);
        }
        return false;
    }

    public final void loadAdColonyAd() {
        try {
            createAdColonyListener();
            if (adColonyListener == null) {
                return;
            }
            if (getActivity() == null) {
                return;
            }
            String zoneId = AdHelper.getAdColonyZoneId(getActivity());
            AdLog.log("Adcolony adslib screenad start:" + zoneId);
            AdEventLogger.logEvent(AdEventLogger.NETWORK_ADCOLONY, AdEventLogger.TYPE_SCREEN_AD, AdEventLogger.EVENT_START_LOAD);
            // Set before the request is sent, so a tryShow made while AdColony is still working
            // returns false.
            loading = true;
            AdColonyUserMetadata metadata = new AdColonyUserMetadata();
            AdColonyAdOptions adColonyAdOptions = new AdColonyAdOptions().setUserMetadata(metadata);
            AdColony.requestInterstitial(zoneId, adColonyListener, adColonyAdOptions);
        } catch (Throwable t) {
            CrashReporter.report(t);
        }
    }

    public final void loadAdmobAd() {
        try {
            // Cleared first, so if this returns early with an existing ad or without an activity,
            // the manager is not left marked as loading.
            loading = false;
            // With an ad already held, this re-attaches the callbacks and the method returns
            // without a new request.
            createAdmobCallback();
            if (admobAd != null) {
                return;
            } else {
                if (getActivity() == null) {
                    return;
                }

                AdRequest adRequest = new AdRequest.Builder().build();
                // The load is asynchronous. Its success or failure arrives later through this
                // callback, and loading is only set true after the request has been sent.
                InterstitialAd.load(getActivity(), AdHelper.getAdmobAdUnitId(getActivity()), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        try {
                            admobAd = interstitialAd;
                            // Has to run after admobAd is assigned, since createAdmobCallback
                            // reads that field to attach the callbacks.
                            createAdmobCallback();
                            loading = false;
                            if (listener != null) {
                                listener.onAdLoaded();
                            }
                            recordLoadTime(BaseApplication.appContext, AdNetwork.Admob);
                            AdEventLogger.logEvent(AdEventLogger.NETWORK_ADMOB, AdEventLogger.TYPE_SCREEN_AD, AdEventLogger.EVENT_LOADED);
                            AdLog.log("admob adslib screenad laoded");
                        } catch (Throwable e) {
                            CrashReporter.report(e);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        try {
                            loading = false;
                            // Moves on to the next configured network before logging the failure.
                            loadNextNetwork();
                            AdLog.log("admob adslib screenad loadfailed ");
                            AdEventLogger.logEvent(AdEventLogger.NETWORK_ADMOB, AdEventLogger.TYPE_SCREEN_AD, AdEventLogger.EVENT_LOAD_FAILED);
                        } catch (Throwable e) {
                            CrashReporter.report(e);
                        }
                    }
                });
                AdEventLogger.logEvent(AdEventLogger.NETWORK_ADMOB, AdEventLogger.TYPE_SCREEN_AD, AdEventLogger.EVENT_START_LOAD);
                AdLog.log("admob adslib screenad startload");
                loading = true;

            }
        } catch (Throwable e) {
            CrashReporter.report(e);
        }
    }

    /**
     * Index of the next config item the chain will try. startLoadChain resets it to 0, and
     * loadNextNetwork increments it before each attempt, so the chain always ends at the list
     * size.
     */
    public int adIndex = 0;

    /**
     * Runs on the main thread for EventBus posts. loadUnityAd also calls it directly with
     * UnityAdEvents' lastEvent, so the current Unity state is handled at once. Events for any
     * placement other than screenad are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AdEvent adEvent) {
        if ("screenad".equalsIgnoreCase(adEvent.placement)) {
            switch (adEvent.state) {
                case AdWatchFailed:
                    loading = false;
                    if (listener != null) {
                        listener.onAdFailed();
                    }
                    AdLog.log("UnityAD adslib screenad showfailed");
                    AdEventLogger.logEvent(AdEventLogger.NETWORK_UNITY, AdEventLogger.TYPE_SCREEN_AD, "SHOW_FAILED");
                    break;
                case AdLoadSuccess:
                    loading = false;
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                    recordLoadTime(BaseApplication.appContext, AdNetwork.UnityAD);
                    AdEventLogger.logEvent(AdEventLogger.NETWORK_UNITY, AdEventLogger.TYPE_SCREEN_AD, AdEventLogger.EVENT_LOADED);
                    AdLog.log("UnityAD adslib screenad laoded");
                    break;
                case AdLoadStart:
                    AdLog.log("UnityAD adslib screenad start");
                    break;
                case AdLoadFailed:
                    AdLog.log("UnityAD adslib screenad loadfailed ");
                    loading = false;
                    AdEventLogger.logEvent(AdEventLogger.NETWORK_UNITY, AdEventLogger.TYPE_SCREEN_AD, AdEventLogger.EVENT_LOAD_FAILED);
                    // A Unity load failure continues the chain, just as the other networks'
                    // failures do.
                    loadNextNetwork();
                    break;
                // A finished watch only clears the loading flag; the listener is not called here.
                case AdWatchFinish:
                    loading = false;
                    break;
            }
        }
    }


    /**
     * Makes sure the AppLovin object exists, then requests an ad with the current activity.
     * Nothing is requested when creation failed and no object exists.
     */
    public final void loadAppLovinAdNow() {
        try {
            loadAppLovinAd();
            if (appLovinAd != null) {
                if (getActivity() == null) {
                    return;
                }
                AdLog.log("AD_APPLOVIN adslib screenad start");
                AdEventLogger.logEvent(AdEventLogger.NETWORK_APPLOVIN, AdEventLogger.TYPE_SCREEN_AD, AdEventLogger.EVENT_START_LOAD);
                loading = true;
                AppLovinHelper.loadAd(appLovinAd, getActivity());
            }
        } catch (Throwable e) {
            CrashReporter.report(e);
        }
    }

    /**
     * Restarts the walk from the first config item. Every network's failure path continues the
     * walk through loadNextNetwork.
     */
    public final void startLoadChain() {
        adIndex = 0;
        loadNextNetwork();
    }

    // Tries the configured networks in order; each one is used only with its configured probability.
    public final void loadNextNetwork() {
        try {
            if (getAdConfig() == null || getAdConfig().getItems() == null) {
                if (listener != null) {
                    listener.onAdFailed();
                }
                return;
            }
            // Once every item has been tried or skipped, the listener gets onAdFailed and the
            // chain ends.
            if (adIndex >= getAdConfig().getItems().size()) {
                if (listener != null) {
                    listener.onAdFailed();
                }
                return;
            }
            AdItem adItem = getAdConfig().getItems().get(adIndex);
            adIndex++;
            // Draws a number from 0 to 99, and an item is used only when the draw is below its
            // rate. For example, a rate of 30 passes for draws 0 through 29, so about 30 percent
            // of the time. A rate of 100 always passes, and a rate of 0 never does.
            int ratio = new Random().nextInt(100);
            if (adItem.getName().equalsIgnoreCase(AdNetwork.Admob.curString())) {
                if (ratio < adItem.getRate()) {
                    loadAdmobAd();
                } else {
                    // A skipped item recurses straight to the next one. The recursion depth is
                    // bounded by the number of items, because adIndex has already moved forward.
                    loadNextNetwork();
                }
            } else if (adItem.getName().equalsIgnoreCase(AdNetwork.Adcolony.curString())) {
                if (ratio < adItem.getRate()) {
                    loadAdColonyAd();
                } else {
                    loadNextNetwork();
                }
            } else if (adItem.getName().equalsIgnoreCase(AdNetwork.UnityAD.curString())) {
                if (ratio < adItem.getRate()) {
                    loadUnityAd();
                } else {
                    loadNextNetwork();
                }
            } else if (adItem.getName().equalsIgnoreCase(AdNetwork.AppLovin.curString())) {
                if (ratio < adItem.getRate()) {
                    loadAppLovinAdNow();
                } else {
                    loadNextNetwork();
                }
            } else {
                // Items whose name matches none of the four networks are skipped.
                loadNextNetwork();
            }
        } catch (Throwable e) {
            CrashReporter.report(e);
        }
    }

    /**
     * Registering lets Unity events reach onMessageEvent and lets isAdReady take Unity readiness
     * into account. Unlike the other networks, this path does not set loading.
     */
    public final void loadUnityAd() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        onMessageEvent(UnityAdEvents.getInstance().lastEvent);
    }

    public InterstitialAdManager setListener(AdStateListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * One key is kept per network, so each network's last successful load time is stored
     * separately, in epoch milliseconds.
     */
    public void recordLoadTime(Context context, AdNetwork network) {
        PreferenceStore.putLong(context, "watchadloading_lasttime" + network.curString(), System.currentTimeMillis());
    }

    public void showAd(Activity activity) {
        try {
            // Cleared before showing, so a stale loading state cannot block later tryShow calls.
            loading = false;
            if (admobAd != null) {
                admobAd.show(activity);
            } else if (adColonyAd != null && !adColonyAd.isExpired()) {
                adColonyAd.show();
            } else if (AppLovinHelper.isReady(appLovinAd)) {
                AppLovinHelper.show(appLovinAd, activity);
            } else {
                if (UnityAds.isReady("screenad")) {
                    UnityAds.show(activity, "screenad");
                    // Unregisters after showing a Unity ad, so later Unity events are not received
                    // here. isAdReady also ignores Unity until the next loadUnityAd.
                    if (EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().unregister(this);
                    }
                }
            }
        } catch (Throwable t) {
            CrashReporter.report(t);
        }
    }

    public boolean tryShowCurrent() {
        Activity activity = getActivity();
        if (activity != null) {
            return tryShow(activity);
        }
        return false;
    }

    /**
     * Returns true only when a new load chain was started. If an ad is already ready it returns
     * false and does not show it; callers show it with showAd.
     */
    public boolean tryShow(Activity activity) {
        if (activity == null) {
            return false;
        }
        // The activity is stored before the skip and loading checks, so the load methods that run
        // later can use it through getActivity.
        activityRef = new WeakReference<>(activity);
        if (NetworkUtils.shouldSkipAds(activity)) {
            return false;
        }
        if (loading) {
            return false;
        }
        if (isAdReady()) {
            return false;
        }
        startLoadChain();
        return true;
    }
}
