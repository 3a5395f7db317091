/*
 * loadAds reads the cached text, parses the whole waterfall in one pass, and replaces config with
 * the result or with null; readers then call getConfig.
 */
package unnamed;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Holds the ad waterfall of the cached remote config (the text LocalConfig downloads and keeps
 * under "currentAdsconfiginfo"): under this app's package name, "adConfig" holds "showRate" and
 * "items", each with "name", "rate", "imageUrl" and "clickUrl". With no waterfall cached,
 * getConfig returns null and the callers use their built-in lists.
 */
public class AdConfigManager {
    public static AdConfigManager instance;

    public static AdConfigManager getInstance() {
        if (instance == null) {
            instance = new AdConfigManager();
        }
        return instance;
    }

    /**
     * Replaced on every loadAds call; null before the first call and after any failed parse.
     */
    private AdConfig config;

    public AdConfig getConfig() {
        return config;
    }

    /** Parses the cached waterfall, then runs onLoaded (may be null). */
    public void loadAds(Activity activity, Runnable onLoaded) {
        // Reads the stored preference synchronously; nothing is downloaded here.
        String cached = PreferenceStore.getString(activity, "currentAdsconfiginfo", "");
        AdConfig parsed = null;
        try {
            // Any missing key or wrong type throws, so one bad item discards the whole waterfall,
            // not only that item.
            JSONObject adConfig = new JSONObject(cached).getJSONObject(activity.getPackageName()).getJSONObject("adConfig");
            parsed = new AdConfig();
            // A missing showRate, like a missing item rate below, means 100.
            parsed.setShowRate(adConfig.optInt("showRate", 100));
            JSONArray array = adConfig.getJSONArray("items");
            ArrayList<AdItem> items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.getJSONObject(i);
                AdItem item = new AdItem();
                item.setName(entry.optString("name"));
                item.setRate(entry.optInt("rate", 100));
                item.setImageUrl(entry.optString("imageUrl"));
                item.setClickUrl(entry.optString("clickUrl"));
                items.add(item);
            }
            parsed.setItems(items);
        } catch (JSONException e) {
            // Nothing cached, or no waterfall in it: the callers' built-in lists apply.
            parsed = null;
        }
        config = parsed;
        if (onLoaded != null) {
            // Runs on the caller's thread after config is set, even when parsing failed, so the
            // callback must cope with a null config.
            onLoaded.run();
        }
    }
}
