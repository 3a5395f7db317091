/*
 * Argument-free counterparts of the SDK callbacks that AppLovinAd forwards; expand and collapse
 * have none.
 */
package unnamed;

/** Results of an AppLovin ad, as AppLovinHelper reports them. */
public interface AppLovinAdListener {
    void onAdLoaded();

    void onAdLoadFailed();

    void onAdDisplayed();

    void onAdHidden();

    void onAdClicked();

    void onAdDisplayFailed();
}
