// Stand-in for the wysaid GPU image library's native entry points: no native code and no
// rendering; the bitmap is left as it is and the last config is kept.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

/** Static CGE filter calls. */
public class CGENativeLibrary {
    private static String lastConfig;

    private CGENativeLibrary() {
    }

    /** Would filter the bitmap in place by the config; here it only records the config. */
    public static void filterImage_MultipleEffectsWriteBack(Bitmap bitmap, String config, float intensity) {
        // Intensity is ignored; the library scales effect strength by it.
        lastConfig = config;
    }

    public static String getLastConfig() {
        return lastConfig;
    }
}
