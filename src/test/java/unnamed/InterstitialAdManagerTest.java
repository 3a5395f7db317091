/*
 * Drives InterstitialAdManager through its ad waterfall: a config cached in PreferenceStore names
 * the networks, tryShow loads them in order, and each outcome reaches the AdStateListener, whose
 * calls the test records as strings. The ad SDKs here answer later on the main looper, so tests
 * run posted tasks with idle or runOneTask before checking. Singletons are cleared before each
 * test and the static fill flags after it, because both outlive a single test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.adcolony.sdk.AdColony;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.ads.UnityAds;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import billing.BillingService;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {
    private Activity activity;
    private InterstitialAdManager manager;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // These static instances would otherwise carry a previous test's loading state and
        // listener into this one.
        InterstitialAdManager.instance = null;
        AdConfigManager.instance = null;
        // Unregistering first stops an old UnityAdEvents from still hearing UnityAds callbacks
        // after the field is cleared.
        if (UnityAdEvents.instance != null) {
            UnityAds.removeListener(UnityAdEvents.instance);
            UnityAdEvents.instance = null;
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = InterstitialAdManager.getInstance().setListener(new AdStateListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdOpened() { events.add("opened"); }
            public void onAdClosed() { events.add("closed"); }
            public void onAdClicked() { events.add("clicked"); }
            public void onAdFailed() { events.add("failed"); }
        });
    }

    @After
    public void tearDown() {
        manager.destroy();
        MobileAds.fillForTest = false;
        AdColony.fillForTest = false;
        UnityAds.fillForTest = false;
        BillingService.setPurchasedForTest(false);
    }

    /** Caches a remote config whose waterfall is the given items and loads it. */
    private void waterfall(String items) {
        // The waterfall sits under adConfig.items inside an object keyed by the package name, and
        // loadAds reads it back from this cache.
        PreferenceStore.putString(activity, "currentAdsconfiginfo",
                "{\"" + activity.getPackageName() + "\":{\"adConfig\":{\"items\":[" + items + "]}}}");
        AdConfigManager.getInstance().loadAds(activity, null);
    }

    /**
     * idle also runs tasks posted by the tasks it runs, so a whole chain of no-fill answers
     * settles in one call.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tryShowWalksTheBuiltInListToFailed() {
        // With no cached config the built-in list is walked; true means a load started, and the
        // networks' no-fill answers yield a single failed event only at the end.
        assertTrue(manager.tryShow(activity));
        assertTrue(manager.loading);
        assertFalse("refused while loading", manager.tryShow(activity));
        idle();
        assertEquals(List.of("failed"), events);
        assertFalse(manager.loading);
    }

    @Test
    public void admobFailureLeavesTheNextRequestLoading() {
        waterfall("{\"name\":\"admob\"},{\"name\":\"adcolony\"}");
        manager.tryShow(activity);
        // This delivers AdMob's no-fill alone; the manager has then asked AdColony, whose answer
        // is still queued.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue("AdColony's request is in flight", manager.loading);
        assertFalse(manager.tryShow(activity));
        idle();
        assertEquals(List.of("failed"), events);
    }

    @Test
    public void rateZeroSkipsAndRateHundredTries() {
        MobileAds.fillForTest = true;
        AdColony.fillForTest = true;
        // Both SDKs would fill, so which ad is set shows which network was asked: rate 0 never
        // asks AdMob, rate 100 always asks AdColony.
        waterfall("{\"name\":\"admob\",\"rate\":0},{\"name\":\"adcolony\",\"rate\":100}");
        manager.tryShow(activity);
        idle();
        assertNull(manager.admobAd);
        assertNotNull(manager.adColonyAd);
        assertEquals(List.of("loaded"), events);
    }

    @Test
    public void unknownNamesArePassedOverToFailed() {
        waterfall("{\"name\":\"facebook\"},{\"name\":\"nonesuch\"}");
        assertTrue(manager.tryShow(activity));
        // failed arrives without idle, since no name here reaches an SDK that would post an
        // answer.
        assertEquals(List.of("failed"), events);
    }

    @Test
    public void proUsersAreSkipped() {
        BillingService.setPurchasedForTest(true);
        assertFalse(manager.tryShow(activity));
        idle();
        assertTrue(events.isEmpty());
    }

    @Test
    public void showAdShowsTheReadyAdAndDestroyReleases() {
        AdColony.fillForTest = true;
        manager.tryShow(activity);
        idle();
        assertEquals(List.of("loaded"), events);
        assertFalse("refused when one is ready", manager.tryShow(activity));
        manager.showAd(activity);
        idle();
        assertEquals(List.of("loaded", "opened"), events);
        manager.destroy();
        assertNull(manager.adColonyAd);
        assertNull(manager.listener);
    }

    @Test
    public void admobShowCallbacksReachTheListenerAndTheUsedAdIsDropped() {
        MobileAds.fillForTest = true;
        waterfall("{\"name\":\"admob\"}");
        manager.tryShow(activity);
        idle();
        manager.showAd(activity);
        idle();
        FullScreenContentCallback callback = manager.admobAd.getFullScreenContentCallback();
        // InterstitialAd.show here sends only the shown event, so the test fires impression, click
        // and dismissal itself; impression adds no entry.
        callback.onAdImpression();
        callback.onAdClicked();
        callback.onAdDismissedFullScreenContent();
        assertEquals(List.of("loaded", "opened", "clicked", "closed"), events);
        assertFalse(manager.isAdReady());
        // Dismissal drops the used ad, so tryShow may start a new load.
        assertTrue("loads again", manager.tryShow(activity));
    }

    @Test
    public void unityFailureArrivesThroughEventBus() {
        waterfall("{\"name\":\"unityad\"}");
        manager.tryShow(activity);
        // Unity's result reaches the manager as an EventBus event rather than a callback, so
        // tryShow registers the manager and waits.
        assertTrue(EventBus.getDefault().isRegistered(manager));
        assertTrue("waits for Unity's answer", events.isEmpty());
        idle();
        assertEquals(List.of("failed"), events);
    }

    @Test
    public void unityLoadBeforeSubscribingIsReplayed() {
        UnityAds.fillForTest = true;
        // Creating UnityAdEvents starts a Unity load whose answer idle delivers before the manager
        // exists to hear it.
        UnityAdEvents.getInstance();
        idle();
        waterfall("{\"name\":\"unityad\"}");
        manager.tryShow(activity);
        // loaded comes inside tryShow, without idle, so the earlier answer must be kept and handed
        // over on subscribing.
        assertEquals(List.of("loaded"), events);
        assertTrue(manager.isAdReady());
    }
}
