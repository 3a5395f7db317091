/*
 * A caller implements this to follow one interstitial; none of the five callbacks carries
 * arguments.
 */
package unnamed;

/**
 * Progress of an interstitial: loaded, opened, closed, clicked, or failed (every network failed,
 * or the ad could not be shown).
 */
public interface AdStateListener {
    void onAdLoaded();

    void onAdOpened();

    void onAdClosed();

    void onAdClicked();

    void onAdFailed();
}
