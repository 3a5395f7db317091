/*
 * setup compares against the banner constant to decide which SDK object to create.
 */
package unnamed;

/** Where an AppLovin ad is shown: the banner view, or the full-screen ad shown on request. */
public enum AppLovinBannerSlot {
    AppLovinBannerAd,
    AppLovinScreenAdMunal
}
