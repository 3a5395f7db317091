/*
 * The callback through which NativeAdLibNewManagerNew delivers the ad it has just stored.
 */
package unnamed;

/** Told when a native ad has loaded. */
public interface NativeAdListener {
    void onAdLoaded(NativeAdData nativeAdData);
}
