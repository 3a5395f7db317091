/*
 * Every event only becomes an info line in the log under the tag "AdEvent"; nothing is sent
 * elsewhere.
 */
package unnamed;

import android.util.Log;

/**
 * Analytics events: a screen label (logEvent(label)) or a category, label and action triple.
 * Ad events name the network, the ad type and what happened, with the constants below.
 */
public final class AdEventLogger {
    private static final String TAG = "AdEvent";

    public static final String NETWORK_ADMOB = "admob";
    public static final String NETWORK_ADCOLONY = "adcolony";
    public static final String NETWORK_APPLOVIN = "applovin";
    public static final String NETWORK_UNITY = "unityad";
    public static final String NETWORK_LOCAL_AD = "localad";

    public static final String TYPE_SCREEN_AD = "screenad";
    public static final String TYPE_BANNER = "banner";

    public static final String EVENT_START_LOAD = "start_load";
    public static final String EVENT_LOADED = "loaded";
    public static final String EVENT_LOAD_FAILED = "load_failed";
    public static final String EVENT_OPEN = "open";
    public static final String EVENT_CLICK = "click";

    private AdEventLogger() {
    }

    public static void logEvent(String label) {
        Log.i(TAG, label);
    }

    /**
     * Same as log, with the network as the category; NETWORK_LOCAL_AD, TYPE_BANNER and EVENT_CLICK
     * log "localad banner click".
     */
    public static void logEvent(String network, String adType, String event) {
        log(network, adType, event);
    }

    public static void log(String category, String label, String action) {
        // Parts are joined with single spaces, in the given order.
        Log.i(TAG, category + " " + label + " " + action);
    }
}
