/*
 * Wraps a loaded NativeAd and exposes only its headline text.
 */
package unnamed;

import com.google.android.gms.ads.nativead.NativeAd;

/** A loaded native ad. */
public class NativeAdData {
    private final NativeAd nativeAd;

    public NativeAdData(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public String getHeadline() {
        // Reads the headline from the wrapped ad on each call.
        return nativeAd.getHeadline();
    }
}
