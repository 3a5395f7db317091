/*
 * Reads the country of the configuration's primary locale through the deprecated locale field,
 * which is why the warning is suppressed.
 */
package unnamed;

import android.content.Context;

/** Device facts. */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    /** The country code of the device's locale, e.g. "US"; empty when it has none. */
    @SuppressWarnings("deprecation")
    public static String getCountry(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }
}
