/*
 * Each getter reads one string resource through the given Context, so the ids change with the
 * resources, not the code.
 */
package unnamed;

import android.content.Context;

import com.nowfilter.kodacam.saying.greatall.retroeditor.R;

/** The ad unit, zone and placement ids of each network, kept in res/values/ads.xml. */
public final class AdHelper {
    private AdHelper() {
    }

    public static String getAdColonyZoneId(Context context) {
        return context.getString(R.string.adcolony_interstitial_zone_id);
    }

    public static String getAdmobAdUnitId(Context context) {
        return context.getString(R.string.admob_interstitial_id);
    }

    public static String getAdColonyBannerId(Context context) {
        return context.getString(R.string.adcolony_banner_zone_id);
    }

    public static String getAdmobBannerId(Context context) {
        return context.getString(R.string.admob_banner_id);
    }

    public static String getAdmobNativeId(Context context) {
        return context.getString(R.string.admob_native_id);
    }

    public static String getAppLovinBannerId(Context context) {
        return context.getString(R.string.applovin_banner_id);
    }

    public static String getAppLovinInterstitialId(Context context) {
        return context.getString(R.string.applovin_interstitial_id);
    }

    public static String getUnityGameId(Context context) {
        return context.getString(R.string.unity_game_id);
    }
}
