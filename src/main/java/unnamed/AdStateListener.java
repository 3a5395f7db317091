package unnamed;

/** Progress of an interstitial: loaded, opened, closed, clicked, or every network failed. */
public interface AdStateListener {
    void onAdLoaded();

    void onAdOpened();

    void onAdClosed();

    void onAdClicked();

    void onAdFailed();
}
