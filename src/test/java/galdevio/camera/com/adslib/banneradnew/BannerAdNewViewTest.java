/*
 * Tests the banner view's choice among ad networks and its house-banner fallback under
 * Robolectric. Each network's fill is a static test switch; a config stored in preferences under
 * the package name can restrict the networks or set showRate. The banner answers on the main
 * looper, so each test idles it before checking which child is visible, which network
 * currentAdType names, and the load time saved in preferences. destroyAds must remove the views,
 * reset the saved time and still let a network load again afterwards.
 */
package galdevio.camera.com.adslib.banneradnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.adcolony.sdk.AdColony;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.ads.UnityAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdBannerManager;
import unnamed.AdConfigManager;
import unnamed.AdNetwork;
import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class BannerAdNewViewTest {
    private Activity activity;

    @Before
    public void setUp() {
        // The config singleton is reset so each test reads the stored config anew.
        AdConfigManager.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The fill switches are static and would otherwise make networks fill in later tests.
        MobileAds.fillForTest = false;
        AdColony.fillForTest = false;
        UnityAds.fillForTest = false;
    }

    private long loadedTime(AdNetwork network) {
        // The load time is stored under a key built from a prefix and the network's curString; -1
        // means no time was ever saved.
        return PreferenceStore.getLong(activity, "Banner_AD_LOADEDTIME" + network.curString(), -1);
    }

    @Test
    public void loadBannerFallsThroughToTheHouseBanner() {
        FrameLayout container = new FrameLayout(activity);
        // loadBanner puts the banner view into the container as its first child.
        AdBannerManager.getInstance().loadBanner(activity, container);
        BannerAdNewView banner = (BannerAdNewView) container.getChildAt(0);
        // The house banner is shown before any network answers. With no network filling, it stays
        // shown and the type stays None.
        assertEquals("house banner first", View.VISIBLE, banner.localImageView.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner.admobView.getVisibility());
        assertEquals(View.VISIBLE, banner.localImageView.getVisibility());
        assertEquals(AdNetwork.None, banner.currentAdType);
        // Releasing the manager drops its reference to the banner view.
        AdBannerManager.getInstance().release(activity);
        assertNull(AdBannerManager.getInstance().bannerView);
    }

    @Test
    public void onlyTheFilledNetworkShowsAndItsTimeIsKeptUntilDestroy() {
        MobileAds.fillForTest = true;
        BannerAdNewView banner = new BannerAdNewView(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(AdNetwork.Admob, banner.currentAdType);
        assertEquals(View.VISIBLE, banner.admobView.getVisibility());
        assertEquals(View.GONE, banner.localImageView.getVisibility());
        // A successful load saves a positive time; destroyAds writes it back as 0 and drops the
        // AdMob view.
        assertTrue(loadedTime(AdNetwork.Admob) > 0);
        banner.destroyAds();
        assertEquals(0, loadedTime(AdNetwork.Admob));
        assertNull(banner.admobView);
    }

    @Test
    public void destroyAdsRemovesTheViewsAndUnityRegistersAgain() {
        AdColony.fillForTest = true;
        UnityAds.fillForTest = true;
        // The stored config is keyed by the package name and lists only adcolony among the
        // networks.
        PreferenceStore.putString(activity, "currentAdsconfiginfo", "{\"" + activity.getPackageName()
                + "\":{\"adConfig\":{\"items\":[{\"name\":\"adcolony\"}]}}}");
        AdConfigManager.getInstance().loadAds(activity, null);
        BannerAdNewView banner = new BannerAdNewView(activity);
        shadowOf(Looper.getMainLooper()).idle();
        banner.loadUnityBanner();
        shadowOf(Looper.getMainLooper()).idle();
        // Destroying must remove every child. Loading Unity again must add exactly one view and
        // report UnityAD, so an earlier registration does not block a new one.
        assertEquals(2, banner.getChildCount());
        banner.destroyAds();
        assertEquals(0, banner.getChildCount());
        banner.loadUnityBanner();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(AdNetwork.UnityAD, banner.currentAdType);
        assertEquals(1, banner.getChildCount());
        banner.destroyAds();
    }

    @Test
    public void showRateZeroLoadsOnlyTheHouseBanner() {
        PreferenceStore.putString(activity, "currentAdsconfiginfo", "{\"" + activity.getPackageName()
                + "\":{\"adConfig\":{\"showRate\":0,\"items\":[{\"name\":\"admob\"},{\"name\":\"localad\"}]}}}");
        AdConfigManager.getInstance().loadAds(activity, null);
        BannerAdNewView banner = new BannerAdNewView(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(banner.admobView);
        assertEquals(1, banner.getChildCount());
        assertEquals(View.VISIBLE, banner.localImageView.getVisibility());
    }
}
