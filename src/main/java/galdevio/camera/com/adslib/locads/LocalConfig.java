/*
 * Keeps one shared, in-memory set of house-ad settings for two ad slots (the plain fields and the
 * fields ending in 2) and binds them into views that callers supply. downloadConfig first parses
 * whatever config is already stored in preferences through handleAdsConfigJson. If the last fetch
 * is older than a day, it then asks ConfigDownloader for a remote file, and saveAndApplyConfig
 * stores the reply, parses it again and stamps the fetch time. The view methods read the fields
 * and fill in built-in defaults, chosen by country, whenever a slot's URL is empty. Each shown or
 * clicked ad logs an event through AdEventLogger, and each click passes the slot's URL to
 * AdClickHandler.open.
 */
package galdevio.camera.com.adslib.locads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdClickHandler;
import unnamed.AdConfigManager;
import unnamed.AdConstants;
import unnamed.AdEventLogger;
import unnamed.AdImageRes;
import unnamed.ActivityUtil;
import unnamed.ConfigDownloader;
import unnamed.CrashReporter;
import unnamed.DeviceUtil;
import unnamed.PreferenceStore;
import unnamed.StringUtils;

/**
 * Ad settings are kept per instance, but callers reach them through instance(), so the whole app
 * sees one copy of the state.
 */
public class LocalConfig {
    /**
     * Created lazily by instance() with no locking, so it is only a single instance when every
     * caller is on the same thread.
     */
    public static LocalConfig localConfig;
    /**
     * Second slot: filled from the keys ending in 2 of the package's JSON object, or from the
     * country fallbacks when adurl2 is missing.
     */
    private String myAdTitle2 = "";
    private String myAdImage2 = "";
    private String myAdContent2 = "";
    private String myAdUrl2 = "";
    private boolean needCircle2 = false;
    /**
     * First slot: filled from adtitle, adcontent, adimage_new, adurl and needCircle; an empty
     * myAdUrl means nothing usable was loaded.
     */
    private String myAdTitle = "";
    private String myAdContent = "";
    private String myAdImage = "";
    private String myAdUrl = "";
    private boolean needCircle = false;
    /**
     * Config flag that forces the slots to show even for pro users; it is OR-ed with the caller's
     * own flag in the view methods.
     */
    private boolean needShow = false;
    /**
     * Only changed when the config carries a non-null directShowAds value; otherwise it keeps its
     * last value.
     */
    public boolean directShowAds = false;
    /**
     * Starts true and stays true unless the config sets needShowBannerAds explicitly.
     */
    public boolean needShowBannerAds = true;

    /**
     * Callback target for ConfigDownloader; a failed download or null content leaves both the
     * stored config and the fetch time unchanged, so the next downloadConfig retries.
     */
    private void saveAndApplyConfig(Context context, boolean downloadResult, String content) {
        if (downloadResult && content != null) {
            try {

                // The content must be stored first because handleAdsConfigJson reads from
                // preferences, not from this string; the time is stamped only once parsing has
                // returned.
                saveCurrentAdsConifg(context, content);
                handleAdsConfigJson(context);
                setLastConfigRequestTime(context);
            } catch (Throwable exception) {
                CrashReporter.report(exception);
            }
        }
    }

    /**
     * Click handler for card views of the first slot; it reads myAdUrl when clicked, so a later
     * config reload changes where an existing listener goes.
     */
    private void onAdClick(Activity activity, View view) {

        AdEventLogger.log("LocalAds_Event", "config", "click");
        AdClickHandler.open(myAdUrl, activity);
    }

    private void onAdClick2(Activity activity, View view) {

        AdEventLogger.log("LocalAds_Event", "config2", "click");
        AdClickHandler.open(myAdUrl2, activity);
    }

    /**
     * Same as onAdClick but takes a plain Context, for the icon views built without an Activity.
     */
    private void onIconClick(Context context, View view) {

        AdEventLogger.log("LocalAds_Event", "config", "click");
        AdClickHandler.open(myAdUrl, context);
    }

    /**
     * Picks the placeholder and error image from the URL text: a URL containing coffee_new gets
     * the coffee placeholder, and anything else, including an empty string, gets the default one.
     */
    public static RequestOptions getGlideOptions(String url) {
        int resId;
        if (url.contains("coffee_new")) {
            resId = AdImageRes.COFFEE_PLACEHOLDER;
        } else {
            resId = AdImageRes.DEFAULT_PLACEHOLDER;
        }

        RequestOptions options = new RequestOptions();
        // Images are decoded at 200 by 200 pixels, and the same resource is shown while loading
        // and on failure.
        options = options.override(200, 200).placeholder(resId)
                .error(resId).priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        return options;
    }

    /**
     * Parses the stored config, takes the object under this app's package name and copies its keys
     * into the fields. Each group of keys sits in its own try block, so a missing key only skips
     * its group: for example, a config without adurl2 still sets needShow and needShowBannerAds.
     * It always returns an empty string.
     */
    private String handleAdsConfigJson(Context context) {
        // With nothing stored, the empty string fails to parse. Every later step then throws on
        // the null object and is reported, so the fields keep their earlier values and the
        // fallbacks below decide the ads.
        String currentAdsconfiginfo = PreferenceStore.getString(context, "currentAdsconfiginfo", "");
        String pkname = context.getPackageName();
        JSONObject ret = null;
        JSONObject jsonObj = null;
        try {
            ret = new JSONObject(currentAdsconfiginfo);
        } catch (JSONException exception) {
            CrashReporter.report(exception);
        }
        // The config is a map from package name to settings, so one file can serve several apps.
        try {
            jsonObj = ret.getJSONObject(pkname);
        } catch (Throwable exception) {
            CrashReporter.report(exception);
        }
        // These five are read as a unit: if any key is missing, the keys before it keep their new
        // values and the ones after it keep their old values.
        try {
            myAdTitle = jsonObj.getString("adtitle");
            myAdImage = jsonObj.getString("adimage_new");
            myAdUrl = jsonObj.getString("adurl");

            myAdContent = jsonObj.getString("adcontent");
            needCircle = jsonObj.getBoolean("needCircle");

        } catch (Throwable exception) {
            CrashReporter.report(exception);
        }

        // isNull is true for both a missing key and a JSON null, so the field changes only when a
        // real value is present.
        try {
            if (!jsonObj.isNull("directShowAds"))
                directShowAds = jsonObj.getBoolean("directShowAds");
        } catch (Throwable exception) {
            CrashReporter.report(exception);
        }

        // The second slot follows the same partial-assignment rule as the first group.
        try {
            myAdTitle2 = jsonObj.getString("adtitle2");
            myAdImage2 = jsonObj.getString("adimage2_new");
            myAdUrl2 = jsonObj.getString("adurl2");
            myAdContent2 = jsonObj.getString("adcontent2");
            needCircle2 = jsonObj.getBoolean("needCircle2");

        } catch (Throwable exception) {
            CrashReporter.report(exception);
        }

        // Missing or non-boolean values leave needShow at its previous value, false by default.
        try {
            needShow = jsonObj.getBoolean("needShow");

        } catch (Throwable exception) {
            CrashReporter.report(exception);
        }

        try {
            needShowBannerAds = jsonObj.getBoolean("needShowBannerAds");

        } catch (Throwable exception) {
            CrashReporter.report(exception);
        }
        // Fall back to built-in ads when the config provides none
        if (myAdUrl.length() == 0) {
            // Country fallback for the first slot. Any country other than AdConstants.FIRST_AD_KEY
            // gets the first built-in ad, and that country gets the other one. Only the first
            // branch sets myAdTitle.
            if (!DeviceUtil.getCountry(context).equalsIgnoreCase(AdConstants.FIRST_AD_KEY)) {
                myAdUrl = "com.nowfilter.kodacam.saying.greatall.retroeditor";
                myAdTitle = "AD";
                myAdContent = "Koda Cam";
                myAdImage = "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/koda_new.png?alt=media&token=DOWNLOAD_TOKEN_1";
            } else {
                myAdUrl = "com.camerafilter.coffeecamera.procamera";
                myAdContent = "Coffee Cam";
                myAdImage = "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/coffee_new.jpg?alt=media&token=DOWNLOAD_TOKEN_2";
            }

        }
        // The second slot uses its own key, AdConstants.SECOND_AD_KEY, so the two slots can fall
        // back to different ads in the same country.
        if (myAdUrl2.length() == 0) {
            if (!DeviceUtil.getCountry(context).equalsIgnoreCase(AdConstants.SECOND_AD_KEY)) {
                myAdUrl2 = "com.camerafilter.analogfilter.canoncam";
                myAdContent2 = "Canon";
                myAdImage2 = "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/conon_new.jpg?alt=media&token=DOWNLOAD_TOKEN_3";
            } else {
                myAdUrl2 = "com.camerafilter.coffeecamera.procamera";
                myAdContent2 = "Coffee Cam";
                myAdImage2 = "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/coffee_new.jpg?alt=media&token=DOWNLOAD_TOKEN_2";
            }

        }
        return "";
    }

    private void onIconClick2(Context context, View view) {

        AdEventLogger.log("LocalAds_Event", "config2", "click");
        AdClickHandler.open(myAdUrl2, context);
    }

    /**
     * Lazy singleton accessor; every view method relies on the state that downloadConfig loaded
     * into this one object.
     */
    public static LocalConfig instance() {
        if (localConfig == null) {
            localConfig = new LocalConfig();
        }
        return localConfig;
    }

    // The remote config is fetched at most once a day
    private boolean needRequest(Context context) {
        // A stored time of 0, as on a first run, makes the difference equal to the current epoch
        // time, so a fetch is always requested then.
        long lastTime = PreferenceStore.getLong(context, "config_requesttime", 0);
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastTime;
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in an int. A fetch made 23 hours ago
        // gives 82,800,000, which is not greater, so no request is made; one made 25 hours ago
        // gives 90,000,000, so a request is made.
        if (diff > 24 * 60 * 60 * 1000) {
            return true;
        }

        return false;
    }

    /**
     * Stores the raw reply under the key that handleAdsConfigJson reads back.
     */
    private void saveCurrentAdsConifg(Context context, String config) {
        PreferenceStore.putString(context, "currentAdsconfiginfo", config);
    }

    /**
     * Written only after a successful download and parse attempt, so failed downloads do not delay
     * the next try.
     */
    private void setLastConfigRequestTime(Context context) {
        PreferenceStore.putLong(context, "config_requesttime", System.currentTimeMillis());
    }

    /**
     * Entry point for loading ads. The context must be an Activity: otherwise the cast throws, the
     * error is reported, and neither the local parse nor the download runs.
     */
    public void downloadConfig(Context context) {

        try {
            AdConfigManager.getInstance().loadAds((Activity) context, null);
            // Parsing the stored copy first gives the views usable values right away, before the
            // remote fetch finishes or when it is skipped.
            handleAdsConfigJson(context);
            // The download runs through a callback, so its results only replace the fields once
            // saveAndApplyConfig is called back.
            if (needRequest(context)) {
                ConfigDownloader.download(context, "test_mynew2.0.txt", (downloadResult, content) -> saveAndApplyConfig(context, downloadResult, content));
            }
        } catch (Throwable e) {
            CrashReporter.report(e);
        }
    }

    /**
     * Returns the first slot's content text; the context parameter is not used.
     */
    public String getLocalAdTextView(Context context) {
        return myAdContent;
    }

    public String getLocalAdTextView2(Context context) {
        return myAdContent2;
    }

    /**
     * Non-pro users always get the ad. Pro users see it only when the config's needShow is true.
     */
    public void handleConfigView(final Activity activity, View config, ImageView imageView, TextView textView) {

        if (!ActivityUtil.isProUser(activity)) {
            handleConfigView(true, activity, config, imageView, textView);
        } else {
            handleConfigView(false, activity, config, imageView, textView);
        }

    }

    /**
     * The second slot shows when needShow is set or the user is not pro, and it also needs a
     * non-empty myAdUrl2. Any other case hides the view.
     */
    public void handleConfigView2(final Activity activity, View config, ImageView imageView, TextView textView) {
        if (myAdTitle2.length() == 0) {
            myAdTitle2 = "AD";
        }
        // Unlike handleConfigView, this method applies no country fallback, so an empty myAdUrl2
        // hides the view even for non-pro users.
        if (needShow || (!ActivityUtil.isProUser(activity))) {
            if (myAdUrl2.length() > 0) {
                AdEventLogger.log("LocalAds_Event", "config2", "show");
                config.setVisibility(View.VISIBLE);
                config.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdEventLogger.log("LocalAds_Event", "config2", "click");
                        AdClickHandler.open(myAdUrl2, activity);
                    }
                });
                if (imageView != null) {

                    // Circle cropping comes from the config's needCircle2 flag and is applied on
                    // top of the placeholder options.
                    BaseRequestOptions options = getGlideOptions(myAdImage2);
                    if (needCircle2) {
                        options = (RequestOptions) options.circleCrop();
                    }

                    // Any URL containing gif anywhere, not only as its extension, is loaded as an
                    // animated GIF; all others are loaded as bitmaps.
                    if (myAdImage2.contains("gif")) {
                        Glide.with(activity).asGif().apply(options).load(myAdImage2).into(imageView);

                    } else {
                        Glide.with(activity).asBitmap().apply(options).load(myAdImage2).into(imageView);

                    }

                }
                if (textView != null) {
                    textView.setText(myAdTitle2);
                }
                // Returning here skips the GONE below, which applies to every path that did not
                // show the ad.
                return;
            }
        }
        config.setVisibility(View.GONE);


    }

    /**
     * The placeholder options are built from myAdImage before the fallback inside the delegate
     * runs, so an empty image URL gets the default placeholder.
     */
    public void handleConfigViewForCardView(Activity activity, boolean needShow, View config, ImageView imageView, TextView textView) {

        handleConfigViewForCardView(activity, needShow, config, imageView, textView, getGlideOptions(myAdImage));
    }

    /**
     * Card variant for the second slot. It never changes the view's visibility, so when neither
     * flag is set the view keeps its earlier state and listener.
     */
    public void handleConfigViewForCardView2(Activity activity, boolean needShow, View config, ImageView imageView, TextView textView, RequestOptions options) {
        // This fallback uses FIRST_AD_KEY, unlike the one in handleAdsConfigJson, and it also sets
        // the title.
        if (myAdUrl2.length() == 0) {
            if (!DeviceUtil.getCountry(activity).equalsIgnoreCase(AdConstants.FIRST_AD_KEY)) {
                myAdUrl2 = "com.nowfilter.kodacam.saying.greatall.retroeditor";
                myAdTitle2 = "AD";
                myAdContent2 = "Koda Cam";
                myAdImage2 = "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/koda_new.png?alt=media&token=DOWNLOAD_TOKEN_4";
            } else {
                myAdUrl2 = "com.camerafilter.coffeecamera.procamera";
                myAdTitle2 = "AD";
                myAdContent2 = "Coffee Cam";
                myAdImage2 = "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/coffee_new.jpg?alt=media&token=DOWNLOAD_TOKEN_2";

            }

        }

        if (myAdTitle2.length() == 0) {
            myAdTitle2 = "AD";
        }

        // Either the config flag or the caller's flag is enough to show the ad.
        if (this.needShow || needShow) {
            AdEventLogger.log("LocalAds_Event", "config2", "show");

            config.setOnClickListener(v -> {
                onAdClick2(activity, v);
            });
            if (imageView != null) {
                if (myAdImage2.contains("gif")) {
                    Glide.with(activity).asGif().apply(options).load(myAdImage2).into(imageView);

                } else {
                    Glide.with(activity).asBitmap().apply(options).load(myAdImage2).into(imageView);

                }

            }

            if (textView != null) {
                // Content is preferred over the title; the title is never empty at this point
                // because it was defaulted to AD above.
                if (!StringUtils.isBlank(myAdContent2)) {
                    textView.setText(myAdContent2);
                } else {
                    textView.setText(myAdTitle2);
                }
            }


        }


    }

    /**
     * Builds a clickable full-size image container for the first slot. It checks neither the pro
     * state nor needShow and applies no fallback, so it relies on a prior load or view call to
     * have filled myAdImage.
     */
    public FrameLayout handleConfigViewForIcon(Context context) {

        AdEventLogger.log("LocalAds_Event", "config", "show");
        FrameLayout frameLayout = new FrameLayout(context);
        // The listener reads myAdUrl when clicked, not when the view is built.
        frameLayout.setOnClickListener((v) -> {
            onIconClick(context, v);
        });
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frameLayout.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        // No circle cropping here; needCircle is only applied by handleConfigView.
        if (myAdImage.contains("gif")) {
            Glide.with(context).asGif().apply(getGlideOptions(myAdImage)).load(myAdImage).into(imageView);

        } else {
            Glide.with(context).asBitmap().apply(getGlideOptions(myAdImage)).load(myAdImage).into(imageView);

        }
        return frameLayout;
    }

    /**
     * Same as handleConfigViewForIcon, but reads the second slot's fields and logs the events as
     * config2.
     */
    public FrameLayout handleConfigViewForIcon2(Context context) {

        AdEventLogger.log("LocalAds_Event", "config2", "show");
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setOnClickListener((v) -> {
            onIconClick2(context, v);
        });
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frameLayout.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        if (myAdImage2.contains("gif")) {
            Glide.with(context).asGif().apply(getGlideOptions(myAdImage2)).load(myAdImage2).into(imageView);

        } else {
            Glide.with(context).asBitmap().apply(getGlideOptions(myAdImage2)).load(myAdImage2).into(imageView);

        }
        return frameLayout;
    }

    /**
     * Shows the title rather than the content, unlike most view methods here.
     */
    public void setScreenAdsTextToView(TextView textView) {
        if (textView != null)
            textView.setText(myAdTitle);
    }

    /**
     * Core binder for the first slot; the ad shows when the caller's flag or the config's needShow
     * is true, and the view is hidden otherwise.
     */
    public void handleConfigView(boolean needShow, final Activity activity, View config, ImageView imageView, TextView textView) {
        // The fallbacks here write into the shared fields, so later calls and icon views see these
        // values until a config reload replaces them.
        if (myAdUrl.length() == 0) {
            if (!DeviceUtil.getCountry(activity).equalsIgnoreCase(AdConstants.FIRST_AD_KEY)) {
                myAdUrl = "com.nowfilter.kodacam.saying.greatall.retroeditor";
                myAdTitle = "AD";
                myAdContent = "KODA CAM";
                myAdImage = "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/kodafilm.png?alt=media&token=DOWNLOAD_TOKEN_5";
            } else {
                myAdUrl = "com.camerafilter.coffeecamera.procamera";
                myAdTitle = "AD";
                myAdContent = "Coffee Cam";
                myAdImage = "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/coffee_new.jpg?alt=media&token=DOWNLOAD_TOKEN_2";

            }

        }

        // The title is defaulted separately because the config branch can set a URL while leaving
        // the title empty.
        if (myAdTitle.length() == 0) {
            myAdTitle = "AD";
        }

        if (this.needShow || needShow) {

            AdEventLogger.log("LocalAds_Event", "config", "show");
            config.setVisibility(View.VISIBLE);
            config.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdEventLogger.log("LocalAds_Event", "config", "click");
                    AdClickHandler.open(myAdUrl, activity);
                }
            });
            // Either view may be null, which lets callers bind only an image or only a label.
            if (imageView != null) {

                BaseRequestOptions options = getGlideOptions(myAdImage);
                if (needCircle) {
                    options = (RequestOptions) options.circleCrop();
                }

                if (myAdImage.contains("gif")) {
                    Glide.with(activity).asGif().apply(options).load(myAdImage).into(imageView);

                } else {
                    Glide.with(activity).asBitmap().apply(options).load(myAdImage).into(imageView);

                }

            }
            if (textView != null) {
                textView.setText(myAdContent);
            }
        } else {
            // Hiding the view leaves any earlier click listener attached.
            config.setVisibility(View.GONE);
        }

    }

    /**
     * Pro users pass false, so for them the card shows only when the config's needShow is true.
     */
    public void handleConfigViewForCardView(Activity activity, View config, ImageView imageView, TextView textView) {
        RequestOptions options = getGlideOptions(myAdImage);
        if (ActivityUtil.isProUser(activity)) {

            handleConfigViewForCardView(activity, false, config, imageView, textView, options);
        } else {


            handleConfigViewForCardView(activity, true, config, imageView, textView, options);
        }

    }

    /**
     * Uses the caller's options as given, so needCircle is not applied. Like the second card
     * variant, it never sets the view's visibility.
     */
    public void handleConfigViewForCardView(Activity activity, boolean needShow, View config, ImageView imageView, TextView textView, RequestOptions options) {
        if (myAdUrl.length() == 0) {
            if (!DeviceUtil.getCountry(activity).equalsIgnoreCase(AdConstants.FIRST_AD_KEY)) {
                myAdUrl = "com.nowfilter.kodacam.saying.greatall.retroeditor";
                myAdTitle = "AD";
                myAdContent = "Koda Cam";
                myAdImage = "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/koda_new.png?alt=media&token=DOWNLOAD_TOKEN_4";
            } else {
                myAdUrl = "com.camerafilter.coffeecamera.procamera";
                myAdTitle = "AD";
                myAdContent = "Coffee Cam";
                myAdImage = "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/coffee_new.jpg?alt=media&token=DOWNLOAD_TOKEN_2";

            }

        }

        if (myAdTitle.length() == 0) {
            myAdTitle = "AD";
        }

        // When neither flag is set, nothing is changed, not even the click listener.
        if (this.needShow || needShow) {
            AdEventLogger.log("LocalAds_Event", "config", "show");

            config.setOnClickListener(v -> {
                onAdClick(activity, v);
            });
            if (imageView != null) {
                if (myAdImage.contains("gif")) {
                    Glide.with(activity).asGif().apply(options).load(myAdImage).into(imageView);
                } else {
                    Glide.with(activity).asBitmap().apply(options).load(myAdImage).into(imageView);

                }

            }

            // Falls back to the title when the content is null, empty or blank, as
            // StringUtils.isBlank decides.
            if (textView != null) {
                if (!StringUtils.isBlank(myAdContent)) {
                    textView.setText(myAdContent);
                } else {
                    textView.setText(myAdTitle);
                }
            }


        }

    }
}
