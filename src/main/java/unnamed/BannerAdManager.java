/*
 * Delegates straight to AdBannerManager.getInstance, so both names return the same object.
 */
package unnamed;

/** Another name for the banner manager, AdBannerManager. */
public final class BannerAdManager {
    private BannerAdManager() {
    }

    public static AdBannerManager getInstance() {
        return AdBannerManager.getInstance();
    }
}
