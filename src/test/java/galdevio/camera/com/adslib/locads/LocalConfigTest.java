/*
 * Tests how the local ad config is downloaded, stored and shown. A local HttpServer bound to the
 * host and port of config_base_url serves the config path, with a status and body the tests set,
 * and counts the requests. downloadConfig asks the server at most once a day, stores the answer in
 * preferences, and merges it into the values held by the LocalConfig singleton. Without any
 * config, fallback ads are chosen by the device country. The view helpers fill a card, or an icon
 * slot, and open the ad's store page on click, and they hide the card for users who have
 * purchased.
 */
package galdevio.camera.com.adslib.locads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nowfilter.kodacam.saying.greatall.retroeditor.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import billing.BillingService;
import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class LocalConfigTest {
    private Activity activity;
    private LocalConfig config;
    private HttpServer server;
    /**
     * The count rises only after a response has been sent, so download can use it as a sign that
     * the server has answered.
     */
    private final AtomicInteger requests = new AtomicInteger();
    /**
     * The server thread reads these fields, so volatile makes the values set by the test visible
     * to it.
     */
    private volatile int status = 200;
    private volatile String body = "";

    @Before
    public void setUp() throws Exception {
        // The singleton is reset so each test starts without values merged earlier.
        LocalConfig.localConfig = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        config = LocalConfig.instance();
        Uri base = Uri.parse(activity.getString(R.string.config_base_url));
        // Binding to the configured base url's host and port makes downloadConfig reach this
        // server; only the config path is served.
        server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.createContext("/test_mynew2.0.txt", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // Passing -1 as the length tells HttpServer there is no body.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                exchange.getResponseBody().write(bytes);
            }
            exchange.close();
            requests.incrementAndGet();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        BillingService.setPurchasedForTest(false);
    }

    private String json(String fields) {
        // The config is keyed by the package name, which is the shape the stored and downloaded
        // configs take.
        return "{\"" + activity.getPackageName() + "\":{" + fields + "}}";
    }

    /** Runs downloadConfig and waits until its answer has been handled on the main thread. */
    private void download() throws InterruptedException {
        int before = requests.get();
        config.downloadConfig(activity);
        // This first waits up to 2 s for a new request; when the daily limit skips the download,
        // it simply runs out.
        for (int i = 0; i < 100 && requests.get() == before; i++) {
            Thread.sleep(20);
        }
        // Idling ten times with short sleeps lets the answer, handled off the main thread and then
        // posted back, reach the main looper.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void downloadsAtMostOnceADayAndAppliesTheAnswer() throws Exception {
        body = json("\"adtitle\":\"T\",\"adimage_new\":\"i.png\",\"adurl\":\"a.b\",\"adcontent\":\"Remote\",\"needCircle\":false");
        download();
        assertEquals(1, requests.get());
        assertEquals("Remote", config.getLocalAdTextView(activity));
        assertEquals(body, PreferenceStore.getString(activity, "currentAdsconfiginfo", ""));
        // A second call on the same day makes no request.
        download();
        assertEquals(1, requests.get());
    }

    @Test
    public void failedDownloadKeepsTheOldConfig() throws Exception {
        PreferenceStore.putString(activity, "currentAdsconfiginfo", json("\"adtitle\":\"T\",\"adimage_new\":\"i.png\","
                + "\"adurl\":\"a.b\",\"adcontent\":\"Old\",\"needCircle\":false"));
        // A 500 answer keeps the stored config. The request time stays 0, so the next call tries
        // again.
        status = 500;
        download();
        assertEquals(1, requests.get());
        assertEquals("Old", config.getLocalAdTextView(activity));
        assertEquals(0, PreferenceStore.getLong(activity, "config_requesttime", 0));
    }

    private void noDownload() {
        // A request time of now makes downloadConfig skip the network and only apply the stored
        // config.
        PreferenceStore.putLong(activity, "config_requesttime", System.currentTimeMillis());
    }

    @Test
    public void missingKeysKeepTheOldValues() {
        noDownload();
        PreferenceStore.putString(activity, "currentAdsconfiginfo", json("\"adtitle\":\"T\",\"adimage_new\":\"i.png\","
                + "\"adurl\":\"a.b\",\"adcontent\":\"First\",\"needCircle\":false"));
        config.downloadConfig(activity);
        // The second config has only adtitle: the title is replaced while the content keeps its
        // earlier value.
        PreferenceStore.putString(activity, "currentAdsconfiginfo", json("\"adtitle\":\"T2\""));
        config.downloadConfig(activity);
        assertEquals(0, requests.get());
        assertEquals("First", config.getLocalAdTextView(activity));
        TextView text = new TextView(activity);
        config.setScreenAdsTextToView(text);
        assertEquals("T2", text.getText().toString());
    }

    @Test
    public void fallbacksInTheFirstCountry() {
        noDownload();
        // With no config stored, each country gets its own pair of fallback ads. The first
        // country's first ad reappears as the second country's second ad.
        config.downloadConfig(activity);
        assertEquals("Coffee Cam", config.getLocalAdTextView(activity));
        assertEquals("Canon", config.getLocalAdTextView2(activity));
    }

    @Test
    @Config(qualifiers = "ja-rJP")
    public void fallbacksInTheSecondCountry() {
        noDownload();
        config.downloadConfig(activity);
        assertEquals("Koda Cam", config.getLocalAdTextView(activity));
        assertEquals("Coffee Cam", config.getLocalAdTextView2(activity));
    }

    @Test
    public void nonProUsersSeeTheAdAndItsClickOpensTheStore() {
        View card = new View(activity);
        ImageView image = new ImageView(activity);
        TextView text = new TextView(activity);
        // With no config stored, the card shows the first fallback ad; tapping it opens that ad's
        // store page.
        config.handleConfigView(activity, card, image, text);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Coffee Cam", text.getText().toString());
        // The image loads asynchronously, so only the placeholder is set at this point.
        assertNotNull("placeholder while Glide loads", image.getDrawable());
        card.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.camerafilter.coffeecamera.procamera", intent.getDataString());
    }

    @Test
    public void proUsersDoNotSeeTheAd() {
        BillingService.setPurchasedForTest(true);
        View card = new View(activity);
        // Null image and text views are passed, since for a purchased user only the card's
        // visibility is set.
        config.handleConfigView(activity, card, null, null);
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void iconSlotShowsTheSecondAd() {
        noDownload();
        config.downloadConfig(activity);
        FrameLayout slot = new FrameLayout(activity);
        TextView text = new TextView(activity);
        // The icon slot receives one child view showing the second fallback ad, and tapping it
        // opens that ad's store page.
        IconAdManager2.instance().handleConfigViewForCardView(slot, text);
        assertEquals(1, slot.getChildCount());
        assertEquals("Canon", text.getText().toString());
        slot.getChildAt(0).performClick();
        assertEquals("market://details?id=com.camerafilter.analogfilter.canoncam",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
