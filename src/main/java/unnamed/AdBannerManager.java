/*
 * A lazily made shared instance holds the current banner view between screens. loadBanner replaces
 * it, and release, pause and destroy act on it only while it is set.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import galdevio.camera.com.adslib.banneradnew.BannerAdNewView;

/**
 * The banner manager: one BannerAdNewView at a time, put into a screen's ad container. Also
 * reached as BannerAdManager and AdManagerRegistry.adManager.
 */
public class AdBannerManager {
    public static AdBannerManager instance;

    public static AdBannerManager getInstance() {
        if (instance == null) {
            instance = new AdBannerManager();
        }
        return instance;
    }

    public BannerAdNewView bannerView;

    /** Destroys the previous banner and puts a new one, which starts loading, into container. */
    public void loadBanner(Activity activity, FrameLayout container) {
        // Destroying first keeps only one banner alive; the container's old views are removed as
        // well.
        destroy();
        bannerView = new BannerAdNewView(activity);
        container.removeAllViews();
        container.addView(bannerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Destroys the banner if it belongs to this Activity. */
    public void release(Activity activity) {
        // Compares the banner's Context by identity, so a screen finishing after another has
        // loaded its own banner leaves that newer banner alone.
        if (bannerView != null && bannerView.getContext() == activity) {
            destroy();
        }
    }

    public void pause() {
        if (bannerView != null) {
            bannerView.pauseAds();
        }
    }

    public void destroy() {
        if (bannerView != null) {
            bannerView.destroyAds();
            // Cleared so that later pause, release and destroy calls do nothing.
            bannerView = null;
        }
    }
}
