/*
 * Shows one banner at a time inside this frame, picked from an ordered list of ad network entries
 * read from the shared ad configuration. Construction calls startBannerAds, which puts up the
 * local image banner and then, after a random show-rate check, walks the list with
 * tryNextAdSource. Each entry is tried with its own percentage chance. A network's failure
 * callback calls tryNextAdSource again, which resumes at the shared adIndex. A success sets
 * currentAdType, makes only that network's view visible through updateVisibility and stores a load
 * timestamp in preferences. Network callbacks cast the context to Activity to post work to the UI
 * thread, so the view must be created with an Activity context.
 */
package galdevio.camera.com.adslib.banneradnew;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyZone;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;
import com.unity3d.services.banners.view.BannerPosition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import unnamed.AdClickHandler;
import unnamed.AdConfig;
import unnamed.AdConfigManager;
import unnamed.AdEventLogger;
import unnamed.AdHelper;
import unnamed.AdItem;
import unnamed.AdLog;
import unnamed.AdNetwork;
import unnamed.AppLovinAd;
import unnamed.AppLovinAdListener;
import unnamed.AppLovinBannerSlot;
import unnamed.AppLovinHelper;
import unnamed.CrashReporter;
import unnamed.PreferenceStore;

import galdevio.camera.com.commonlib.BaseApplication;

public class BannerAdNewView extends FrameLayout {
    public AdView admobView;
    public ImageView localImageView;
    public View unityBannerView;
    public AppLovinAd appLovinBanner;
    public AdColonyAdViewListener adColonyListener;
    public UnityBannerListener unityListener;
    /**
     * Stays None until a network reports a load. The Unity error handler moves the walk on only
     * while this is still None. Loading the local banner does not change it.
     */
    public AdNetwork currentAdType;
    /**
     * Index of the next configuration entry to try. resetAndLoad sets it to 0. tryNextAdSource
     * increments it before starting a load, so a later failure callback continues with the
     * following entry instead of retrying the same one.
     */
    public int adIndex;
    /**
     * When true, startBannerAds goes straight to loadAdmobBanner and skips both the show-rate draw
     * and the walk through the list.
     */
    public boolean adLoadPending;
    /**
     * Prefix of the preference keys for load times. The network's curString is appended, giving
     * one key per network.
     */
    public String loadedTimeKeyPrefix;
    public AdColonyAdView adColonyView;

    /**
     * Runs startBannerAds during construction, so the local banner and the first network request
     * start as soon as the view is built or inflated.
     */
    public BannerAdNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.currentAdType = AdNetwork.None;
        this.adIndex=0;
        this.adLoadPending = false;
        this.loadedTimeKeyPrefix = "Banner_AD_LOADEDTIME";
        this.startBannerAds();
    }

    /**
     * Sets the same initial state as the attribute constructor and starts loading immediately in
     * the same way.
     */
    public BannerAdNewView(Context context) {
        super(context);
        this.currentAdType = AdNetwork.None;
        this.adIndex=0;
        this.adLoadPending = false;
        this.loadedTimeKeyPrefix = "Banner_AD_LOADEDTIME";
        this.startBannerAds();
    }

    /**
     * Each call fetches the configuration again rather than caching it. When the configuration is
     * missing or has no item list, a fallback is built in memory. If anything throws, an empty
     * AdConfig is returned, and callers must handle its item list being null.
     */
    private AdConfig getAdItemModel() {
        AdConfig adItemModel;
        try {
            adItemModel = AdConfigManager.getInstance().getConfig();
            if (adItemModel == null || adItemModel.getItems() == null) {
                adItemModel = new AdConfig();
                // A show rate of 100 means the draw in startBannerAds, which is 0 to 99, is always
                // below it, so the fallback always walks the list.
                adItemModel.setShowRate(100);
                ArrayList<AdItem> list = new ArrayList<>();
                AdItem adItem1 = new AdItem();
                adItem1.setName("facebook");
                list.add(adItem1);
                AdItem model2 = new AdItem();
                model2.setName("admob");
                list.add(model2);
                AdItem model3 = new AdItem();
                model3.setName("adcolony");
                list.add(model3);
                AdItem model4 = new AdItem();
                model4.setName("AppLovin");
                list.add(model4);
                AdItem model5 = new AdItem();
                model5.setName("localad");
                list.add(model5);
                // The fallback entries get only a name, so whether each is tried depends on the
                // default rate AdItem gives them.
                adItemModel.setItems(list);
            }
        } catch (Throwable throwable) {
            CrashReporter.report(throwable);
            adItemModel = new AdConfig();
        }
        return adItemModel;
    }

    /**
     * Returns the first entry whose name matches LocalAd's curString, ignoring case. It returns
     * null if there is none or if reading the list throws, for example on a null item list.
     * loadLocalBanner then returns without doing anything.
     */
    private AdItem getLocalAdModel() {
        try {
            ArrayList<AdItem> items = this.getAdItemModel().getItems();
            for (int index = 0; index < items.size(); ++index) {
                AdItem adModel = items.get(index);
                if (adModel.getName().equalsIgnoreCase(AdNetwork.LocalAd.curString())) {
                    return adModel;
                }
            }
        } catch (Throwable throwable) {
            CrashReporter.report(throwable);
        }
        return null;
    }

    /**
     * Zeroes the stored load times for three networks and resets currentAdType to None. Admob,
     * AppLovin and AdColony banners are destroyed, every view is removed from this layout and the
     * fields are cleared, the Unity listener too, so the next load creates and registers new ones.
     */
    public void destroyAds() {
        try {
            AdLog.log(" adslib newbannerad destory ads");
            this.saveLoadedTime(AdNetwork.Facebook, 0);
            this.saveLoadedTime(AdNetwork.Admob, 0);
            this.saveLoadedTime(AdNetwork.UPLTV, 0);
            this.currentAdType = AdNetwork.None;
            if (this.admobView != null) {
                this.admobView.destroy();
                this.admobView = null;
            }
            if (this.appLovinBanner != null) {
                AppLovinHelper.destroy(this.appLovinBanner);
                this.appLovinBanner = null;
            }
            // The image view is only dereferenced here. removeAllViews below is what detaches it
            // from the layout.
            if (this.localImageView != null) {
                this.localImageView = null;
            }
            if (this.adColonyView != null) {
                this.adColonyView.destroy();
                this.adColonyView = null;
            }
            this.removeAllViews();
            this.unityListener = null;
            UnityBanners.setBannerListener(null);
            UnityBanners.destroy();
        } catch (Throwable throwable) {
            CrashReporter.report(throwable);
        }
    }

    public void startBannerAds() {
        try {
            // The local banner is requested first whenever the configuration has a local entry. It
            // stays underneath while networks are tried, and any network that loads later hides it
            // through updateVisibility.
            this.loadLocalBanner(this.getLocalAdModel());
            if(this.adLoadPending){
                this.loadAdmobBanner();
                return;
            }
            // 随机值大于设置值不显示
            if ((new Random()).nextInt(100) >= getAdItemModel().getShowRate()) {
            } else {
                // With a show rate of 30, draws 0 to 29 start the walk (a 30% chance) and draws 30
                // to 99 leave only the local banner.
                this.resetAndLoad();
            }
        } catch (Throwable throwable) {
            CrashReporter.report(throwable);
        }
    }

    /**
     * Restarts the walk at the first entry and forgets any previously loaded network type.
     */
    public final void resetAndLoad() {
        this.adIndex = 0;
        this.currentAdType = AdNetwork.None;
        tryNextAdSource();
    }

    //逐个尝试
    public final void tryNextAdSource() {
        // Each call consumes exactly one entry. Skips recurse straight to the next entry, and the
        // recursion depth is bounded by the list size because adIndex only grows. After a load is
        // requested the walk pauses until that network's failure callback calls back in. Once the
        // list is exhausted the method returns silently and leaves whatever is already shown.
        try {
            this.getAdItemModel();
            // Covers the empty AdConfig that getAdItemModel returns after an error.
            if (this.getAdItemModel().getItems() == null) return;
            if (this.adIndex >= getAdItemModel().getItems().size()) return;

            AdItem item = getAdItemModel().getItems().get(adIndex);
            adIndex++;
            // Each entry's rate is a percentage. With a rate of 60, draws 0 to 59 load that
            // network and 60 to 99 move on at once.
            int rand = (new Random()).nextInt(100);

            if (item.getName().equalsIgnoreCase(AdNetwork.Admob.curString())) {
                if (rand < item.getRate()) {
                    loadAdmobBanner();
                } else {
                    tryNextAdSource();
                }
            } else if (item.getName().equalsIgnoreCase(AdNetwork.LocalAd.curString())) {
                if (rand < item.getRate()) {
                    // Reaching the local entry here reuses the image view already created in
                    // startBannerAds, because createLocalBanner only builds it once.
                    loadLocalBanner(item);
                } else {
                    tryNextAdSource();
                }
            } else if (item.getName().equalsIgnoreCase(AdNetwork.Adcolony.curString())) {
                if (rand < item.getRate()) {
                    loadAdColonyBanner();
                } else {
                    tryNextAdSource();
                }
            } else if (item.getName().equalsIgnoreCase(AdNetwork.UnityAD.curString())) {
                if (rand < item.getRate()) {
                    loadUnityBanner();
                } else {
                    tryNextAdSource();
                }
            } else if (item.getName().equalsIgnoreCase(AdNetwork.AppLovin.curString())) {
                if (rand < item.getRate()) {
                    loadAppLovinBanner();
                } else {
                    tryNextAdSource();
                }
            } else {
                // 对于没匹配的广告类型，防止死循环递归，跳到下一个
                tryNextAdSource();
            }

        } catch (Throwable throwable) {
            CrashReporter.report(throwable);
        }
    }


    /**
     * Only the Admob view is paused. Banners from the other networks are not touched.
     */
    public void pauseAds() {
        try {
            if (this.admobView != null) {
                this.admobView.pause();
            }
        } catch (Throwable throwable) {
            CrashReporter.report(throwable);
        }
    }


    /**
     * Only the Admob view is resumed. updateVisibility and showAdType also resume it when Admob is
     * shown.
     */
    public void resumeAds() {
        try {
            if (this.admobView != null) {
                this.admobView.resume();
            }
        } catch (Throwable throwable) {
            CrashReporter.report(throwable);
        }
    }


    /**
     * Success handlers store System.currentTimeMillis. destroyAds and the AppLovin and AdColony
     * click handlers store 0.
     */
    public final void saveLoadedTime(AdNetwork adType, long t) {
        PreferenceStore.putLong(BaseApplication.appContext, this.loadedTimeKeyPrefix + adType.curString(), t);
    }


    /**
     * Makes the given network's view visible and brings it to the front, and sets the views of all
     * other networks to GONE. Null views are skipped, so it is safe to call before a network has
     * created its view. Passing None hides every existing view.
     */
    public final void updateVisibility(AdNetwork adType) {
        try {
            if (adType == AdNetwork.Admob) {
                if (this.admobView != null) {
                    this.admobView.setVisibility(VISIBLE);
                    this.admobView.bringToFront();
                    this.admobView.resume();
                }
            } else if (this.admobView != null) {
                this.admobView.setVisibility(GONE);
            }
            View adView ;
            // The AppLovin field holds the ad object, not its view, so the view is looked up
            // through the helper on every call.
            adView = AppLovinHelper.getAdView(appLovinBanner, AppLovinBannerSlot.AppLovinBannerAd);
            if (adType == AdNetwork.AppLovin) {
                if (adView != null) {
                    adView.setVisibility(VISIBLE);
                    adView.bringToFront();
                }
            } else if (adView != null) {
                adView.setVisibility(GONE);
            }if (adType == AdNetwork.LocalAd) {
                if (this.localImageView != null) {
                    this.localImageView.setVisibility(VISIBLE);
                    this.localImageView.bringToFront();
                }
            } else if (this.localImageView != null) {
                this.localImageView.setVisibility(GONE);
            }
            if (adType == AdNetwork.Adcolony) {
                if (this.adColonyView != null) {
                    this.adColonyView.setVisibility(VISIBLE);
                    this.adColonyView.bringToFront();
                }
            } else if (this.adColonyView != null) {
                this.adColonyView.setVisibility(GONE);
            }
            if (adType == AdNetwork.UnityAD) {
                if (this.unityBannerView != null) {
                    this.unityBannerView.setVisibility(VISIBLE);
                    this.unityBannerView.bringToFront();
                }
            } else if (this.unityBannerView != null) {
                this.unityBannerView.setVisibility(GONE);
            }
        } catch (Throwable throwable) {
            CrashReporter.report(throwable);
        }
    }

    /**
     * A new listener is built for every request, and the AdColony view only arrives in its
     * onRequestFilled callback. Nothing is added to the layout here.
     */
    public final void loadAdColonyBanner() {
        try {
            this.initAdColonyListener();
            String id = AdHelper.getAdColonyBannerId(this.getContext());
            AdLog.log("Adcolony adslib newbannerad start load : "+id);
            AdEventLogger.logEvent(AdEventLogger.NETWORK_ADCOLONY, AdEventLogger.TYPE_BANNER, AdEventLogger.EVENT_START_LOAD);
            AdColony.requestAdView(id, this.adColonyListener, AdColonyAdSize.BANNER, new AdColonyAdOptions());
        } catch (Throwable throwable) {
            CrashReporter.report(throwable);
        }
    }

    public final void loadAdmobBanner() {
        try {
            // Builds the AdView and its listener only on the first call. Later calls reuse the
            // same view and listener, so the results of each request come back through that
            // listener.
            this.createAdmobBanner();
            if (this.admobView != null) {
                AdLog.log("admob adslib newbannerad start load ");
                AdRequest.Builder builder = new AdRequest.Builder();
                List<String> testDeviceIds = Arrays.asList("YOUR_TEST_DEVICE_ID");
                RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
                // The request configuration is applied globally before every Admob load, not only
                // once.
                MobileAds.setRequestConfiguration(configuration);
                this.admobView.loadAd(builder.build());
                AdEventLogger.logEvent(AdEventLogger.NETWORK_ADMOB, AdEventLogger.TYPE_BANNER, AdEventLogger.EVENT_START_LOAD);
            }
        } catch (Throwable throwable) {
            CrashReporter.report(throwable);
        }
    }

    /**
     * The load result comes back through the listener that createAppLovinBanner installs. If the
     * context is not an Activity, the cast throws, the error is reported, and no callback advances
     * the walk.
     */
    public final void loadAppLovinBanner() {
        try {
            this.createAppLovinBanner();
            if (this.appLovinBanner != null) {
                AdLog.log("Applovin adslib newbannerad start load ");
                AdEventLogger.logEvent(AdEventLogger.NETWORK_APPLOVIN, AdEventLogger.TYPE_BANNER, AdEventLogger.EVENT_START_LOAD);
                AppLovinHelper.loadAd(this.appLovinBanner, (Activity) this.getContext());
            }
        } catch (Throwable throwable) {
            CrashReporter.report(throwable);
        }
    }


    /**
     * Shows the image view before the image has loaded. Glide fills it only when the image URL is
     * non-empty, and a click handler is set only when the click URL is non-empty. currentAdType
     * and the stored load time are not changed.
     */
    public final void loadLocalBanner(final AdItem model) {
        if(model==null) return ;
        try {
            this.createLocalBanner();
            if (this.localImageView != null) {
                AdLog.log("local adslib newbannerad start load ");
                this.updateVisibility(AdNetwork.LocalAd);
                if(model.getImageUrl()!=null&&model.getImageUrl().length()>0){
                    Glide.with(this.getContext()).load(model.getImageUrl()).into(this.localImageView);
                }
                //设置点击事件
                if(model.getClickUrl()!=null&&model.getClickUrl().length()>0) {
                    this.localImageView.setOnClickListener(v -> {
                        AdClickHandler.open(model.getClickUrl(), v.getContext());
                    });
                }
                AdEventLogger.logEvent(AdEventLogger.NETWORK_LOCAL_AD, AdEventLogger.TYPE_BANNER, AdEventLogger.EVENT_START_LOAD);
            }
        } catch (Throwable throwable) {
            CrashReporter.report(throwable);
        }
    }

    /**
     * The Unity result arrives through UnityBannerListener, which is registered once by
     * createUnityBanner. The placement name passed here is a fixed literal.
     */
    public final void loadUnityBanner()
    {
        try {
            AdLog.log("UnityAd adslib newbannerad start load");
            this.createUnityBanner();
            UnityBanners.loadBanner((Activity)this.getContext(), "banner");
        } catch (Throwable e)
        {
            CrashReporter.report(e);
        }

    }


    /**
     * The AdView is added to the layout at once through showAdType, before any ad loads. It stays
     * empty until onAdLoaded makes it visible.
     */
    public final void createAdmobBanner() {
        try {
            if (this.admobView == null) {
                this.admobView = new AdView(this.getContext());
                String id = AdHelper.getAdmobBannerId(this.getContext());
                AdSize size = AdSize.BANNER;
                this.admobView.setAdUnitId(id);
                this.admobView.setAdSize(size);
                this.admobView.setAdListener(new AdListener() {
                    public void onAdClicked() {
                        super.onAdClicked();
                        AdLog.log("admob adslib newbannerad click ");
                        AdEventLogger.logEvent(AdEventLogger.NETWORK_ADMOB, AdEventLogger.TYPE_BANNER, AdEventLogger.EVENT_CLICK);
                    }

                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    public void onAdFailedToLoad(final LoadAdError error) {
                        super.onAdFailedToLoad(error);
                        ((Activity) BannerAdNewView.this.getContext()).runOnUiThread(() -> {
                            AdLog.log("admob adslib newbannerad failed " + error.getMessage());
                            AdEventLogger.logEvent(AdEventLogger.NETWORK_ADMOB, AdEventLogger.TYPE_BANNER, AdEventLogger.EVENT_LOAD_FAILED);
                            // A failed Admob load continues the walk with the entry after Admob.
                            BannerAdNewView.this.tryNextAdSource();
                        });
                    }

                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    public void onAdLoaded() {
                        super.onAdLoaded();
                        ((Activity) BannerAdNewView.this.getContext()).runOnUiThread(() -> {
                            AdLog.log("admob adslib newbannerad loaded ");
                            AdEventLogger.logEvent(AdEventLogger.NETWORK_ADMOB, AdEventLogger.TYPE_BANNER, AdEventLogger.EVENT_LOADED);
                            BannerAdNewView.this.currentAdType = AdNetwork.Admob;
                            BannerAdNewView.this.updateVisibility(AdNetwork.Admob);
                            BannerAdNewView.this.saveLoadedTime(BannerAdNewView.this.currentAdType, System.currentTimeMillis());
                        });
                    }

                    public void onAdOpened() {
                        super.onAdOpened();
                        AdLog.log("admob adslib newbannerad onAdOpened");
                    }
                });
                this.showAdType(AdNetwork.Admob);
            }
        } catch (Throwable throwable) {
            CrashReporter.report(throwable);
        }
    }


    /**
     * Like the Admob path, the ad object and its listener are built once and reused for later
     * loads. Load callbacks are posted to the UI thread before they touch views.
     */
    public final void createAppLovinBanner(){
        try{
            if(this.appLovinBanner==null)
            {
                this.appLovinBanner = AppLovinHelper.createBannerAd();
                this.appLovinBanner.setListener(new AppLovinAdListener() {
                    @Override
                    public void onAdLoadFailed() {
                        //the view loading fail
                        ((Activity) BannerAdNewView.this.getContext()).runOnUiThread(() -> {
                            AdLog.log("applovin adslib newbannerad failed");
                            tryNextAdSource();
                        });
                    }

                    @Override
                    public void onAdLoaded() {
                        //the view loading success
                        ((Activity) BannerAdNewView.this.getContext()).runOnUiThread(() -> {
                            AdLog.log("applovin adslib newbannerad loaded");
                            BannerAdNewView.this.currentAdType = AdNetwork.AppLovin;
                            BannerAdNewView.this.updateVisibility(AdNetwork.AppLovin);
                            BannerAdNewView.this.saveLoadedTime(BannerAdNewView.this.currentAdType, System.currentTimeMillis());
                        });
                    }

                    @Override
                    public void onAdDisplayed() {
                    }

                    @Override
                    public void onAdHidden() {
                    }

                    @Override
                    public void onAdClicked() {
                        AdLog.log("applovin adslib newbannerad click");
                        // A click resets the stored AppLovin load time to 0, the same value
                        // destroyAds writes for the networks it clears.
                        saveLoadedTime(AdNetwork.AppLovin,0);
                    }

                    @Override
                    public void onAdDisplayFailed() {
                    }
                });
                // showAdType runs after setup and gets the view through the helper. If the helper
                // returns no view, nothing is added to the layout.
                AppLovinHelper.setup(this.appLovinBanner, (Activity) this.getContext(), AppLovinBannerSlot.AppLovinBannerAd);
                this.showAdType(AdNetwork.AppLovin);
            }
        }catch (Throwable throwable){
            CrashReporter.report(throwable);
        }
    }

    /**
     * Adds the given network's existing view to this layout. Any type other than the four named
     * networks, including LocalAd and None, falls through to the local image branch. The create
     * methods call this, and so do the AdColony filled and Unity loaded handlers.
     */
    public final void showAdType(AdNetwork networkType) {
        try {
            if (networkType == AdNetwork.Admob) {
                if (this.admobView != null) {
                    this.addViewToLayout(this.admobView);
                    this.admobView.resume();
                }
            } else if (networkType == AdNetwork.Adcolony) {
                if (this.adColonyView != null) {
                    this.addViewToLayout(this.adColonyView);
                }
            } else if (networkType == AdNetwork.UnityAD) {
                if (this.unityBannerView != null) {
                    this.addViewToLayout(this.unityBannerView);
                }
            } else if (networkType == AdNetwork.AppLovin) {
                View adView  = AppLovinHelper.getAdView(appLovinBanner, AppLovinBannerSlot.AppLovinBannerAd);
                if (adView != null) {
                    this.addViewToLayout(adView);
                }
            } else {
                if (this.localImageView != null) {
                    this.localImageView.setClickable(true);
                    this.addViewToLayout(this.localImageView);
                }
            }
        } catch (Throwable e) {
            CrashReporter.report(e);
        }
    }

    public final void addViewToLayout(View view) {
        try {
            // Every banner fills the whole frame and is centered. The views stack on top of each
            // other, and updateVisibility decides which one can be seen.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            this.addView(view, params);
        } catch (Throwable throwable) {
            CrashReporter.report(throwable);
        }
    }


    public final void createLocalBanner() {
        try {
            if (this.localImageView == null) {
                this.localImageView = new ImageView(this.getContext(), null);
                // FIT_CENTER scales the image to fit inside the frame while keeping its aspect
                // ratio.
                this.localImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                this.showAdType(AdNetwork.LocalAd);
            }
        } catch (Throwable throwable) {
            CrashReporter.report(throwable);
        }
    }

    public final void createUnityBanner()
    {
        try{
            // The Unity listener and position are registered on the first Unity load after
            // creation or destroyAds.
            if(this.unityListener==null) {
                this.unityListener = new UnityBannerListener();
                UnityBanners.setBannerListener(this.unityListener);
                UnityBanners.setBannerPosition(BannerPosition.TOP_CENTER);
            }
        }
        catch (Throwable e)
        {
            CrashReporter.report(e);
        }
    }

    /**
     * The previous listener is replaced, so callbacks from this point on go to the new instance.
     * Each callback is posted to the UI thread before it touches the layout.
     */
    public final void initAdColonyListener() {
        try{
            this.adColonyListener= new AdColonyAdViewListener() {
                private void handleFilled(AdColonyAdView ad) {
                    AdLog.log("Adcolony adslib newbannerad has filled");
                    AdEventLogger.logEvent(AdEventLogger.NETWORK_ADCOLONY, AdEventLogger.TYPE_BANNER, AdEventLogger.EVENT_LOADED);
                    BannerAdNewView.this.currentAdType = AdNetwork.Adcolony;
                    // A previous AdColony banner is removed and destroyed before the new one
                    // takes its place.
                    if (BannerAdNewView.this.adColonyView != null) {
                        BannerAdNewView.this.removeView(BannerAdNewView.this.adColonyView);
                        BannerAdNewView.this.adColonyView.destroy();
                    }
                    // The newly filled view becomes the current AdColony view and is added to the
                    // layout, so there is at most one AdColony banner in this frame.
                    BannerAdNewView.this.adColonyView = ad;
                    BannerAdNewView.this.showAdType(AdNetwork.Adcolony);
                    BannerAdNewView.this.updateVisibility(AdNetwork.Adcolony);
                    BannerAdNewView.this.saveLoadedTime(BannerAdNewView.this.currentAdType, System.currentTimeMillis());
                }

                private void handleNotFilled() {
                    AdLog.log("Adcolony adslib newbannerad not filled");
                    // A request that is not filled continues the walk with the entry after
                    // AdColony.
                    tryNextAdSource();
                    AdEventLogger.logEvent(AdEventLogger.NETWORK_ADCOLONY, AdEventLogger.TYPE_BANNER, AdEventLogger.EVENT_LOAD_FAILED);
                }

                public void onClicked(AdColonyAdView ad) {
                    super.onClicked(ad);
                    AdLog.log("Adcolony adslib newbannerad onClicked");
                    // A click resets the stored AdColony load time to 0.
                    BannerAdNewView.this.saveLoadedTime(AdNetwork.Adcolony, 0);
                    AdEventLogger.logEvent(AdEventLogger.NETWORK_ADCOLONY, AdEventLogger.TYPE_BANNER, AdEventLogger.EVENT_CLICK);
                }

                public void onClosed(AdColonyAdView ad) {
                    super.onClosed(ad);
                    AdLog.log("Adcolony adslib newbannerad onClosed");
                }

                public void onLeftApplication(AdColonyAdView ad) {
                    super.onLeftApplication(ad);
                    AdLog.log("Adcolony adslib newbannerad onLeftApplication");
                }

                public void onOpened(AdColonyAdView ad) {
                    super.onOpened(ad);
                    AdLog.log("Adcolony adslib newbannerad onOpened");
                }

                public void onRequestFilled(AdColonyAdView ad) {
                    ((Activity) BannerAdNewView.this.getContext()).runOnUiThread(() -> {
                        handleFilled(ad);
                    });
                }

                public void onRequestNotFilled(AdColonyZone zone) {
                    super.onRequestNotFilled(zone);
                    ((Activity) BannerAdNewView.this.getContext()).runOnUiThread(() -> {
                        handleNotFilled();
                    });
                }
            };
        }catch (Throwable e)
        {
            CrashReporter.report(e);
        }
    }

    /**
     * Receives the results of Unity banner loads and drives the shared walk state from them. Each
     * callback is posted to the UI thread before it touches views.
     */
    public class UnityBannerListener implements IUnityBannerListener {
        private void handleLoaded(View bannerAdView) {
            // Unity supplies the banner view only in this callback. It is stored here so that
            // showAdType and updateVisibility can find it.
            unityBannerView = bannerAdView;
            AdLog.log("unityad adslib newbannerad loaded ");
            AdEventLogger.logEvent(AdEventLogger.NETWORK_UNITY, AdEventLogger.TYPE_BANNER, AdEventLogger.EVENT_LOADED);
            currentAdType = AdNetwork.UnityAD;
            showAdType(AdNetwork.UnityAD);
            updateVisibility(AdNetwork.UnityAD);
            saveLoadedTime(currentAdType, System.currentTimeMillis());
        }

        private void handleUnloaded() {
            unityBannerView = null;
            AdLog.log("unityad adslib newbannerad failed unloaded");
            AdEventLogger.logEvent(AdEventLogger.NETWORK_UNITY, AdEventLogger.TYPE_BANNER, AdEventLogger.EVENT_LOAD_FAILED);
            // An unload clears the stored view and continues the walk with the next entry.
            tryNextAdSource();
        }

        private void handleError() {
            // The walk moves on only when no network has loaded yet. For example, if Admob already
            // loaded, currentAdType is Admob and a Unity error leaves the Admob banner alone.
            if (currentAdType == AdNetwork.None) {
                unityBannerView = null;
                AdLog.log("unityad adslib newbannerad failed error");
                AdEventLogger.logEvent(AdEventLogger.NETWORK_UNITY, AdEventLogger.TYPE_BANNER, AdEventLogger.EVENT_LOAD_FAILED);
                tryNextAdSource();
            }
        }

        @Override
        public void onUnityBannerLoaded(String placementId, View view) {
            ((Activity) getContext()).runOnUiThread(() -> {
                handleLoaded(view);
            });
        }

        @Override
        public void onUnityBannerUnloaded(String placementId) {
            ((Activity) getContext()).runOnUiThread(() -> {
                handleUnloaded();
            });
        }

        @Override
        public void onUnityBannerShow(String placementId) {

        }

        @Override
        public void onUnityBannerClick(String placementId) {

        }

        @Override
        public void onUnityBannerHide(String placementId) {

        }

        @Override
        public void onUnityBannerError(String message) {
            ((Activity) getContext()).runOnUiThread(() -> {
                handleError();
            });
        }
    }
}
