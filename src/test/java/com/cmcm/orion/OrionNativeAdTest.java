/*
 * Tests the Orion ad SDK against one AdServerStub shared by the class. The config comes from the
 * stub data, and the page is served from a temp file that each load rewrites first. load
 * initialises AdSdkManager, starts a NativeAd2 load and idles the main looper until the listener
 * answers, then returns the ad or the failure code. click registers a plain view, clicks it and
 * returns the intent of the activity it started. Other tests cover view building by
 * NativeAdController and BrandScreenAd downloads. For those, requestBrandAd first fakes free disk
 * space and a Wi-Fi connection.
 */
package com.cmcm.orion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.cmcm.orion.adsdk.AdSdkManager;
import com.cmcm.orion.adsdk.R;
import com.cmcm.orion.picks.api.AdCallback;
import com.cmcm.orion.picks.api.AdEventListener;
import com.cmcm.orion.picks.api.AdImpressionListener;
import com.cmcm.orion.picks.api.BrandScreenAd;
import com.cmcm.orion.picks.api.AdLoadListener;
import com.cmcm.orion.picks.api.NativeAd2;
import com.cmcm.orion.picks.impl.BrandImageCardView;
import com.cmcm.orion.picks.impl.NativeAdController;
import com.cmcm.orion.picks.impl.VerticalBrandCardView;
import com.cmcm.orion.picks.util.AdItem;
import com.cmcm.orion.picks.webview.PicksBrowser;
import com.cmcm.stub.AdServerStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OrionNativeAdTest {
    /**
     * The server and page file are shared by every test. Each load rewrites the page, so loads
     * must not overlap.
     */
    private static File pageFile;
    private static AdServerStub server;

    @BeforeClass
    public static void startServer() throws Exception {
        pageFile = File.createTempFile("orion-page", ".json");
        server = new AdServerStub("stubs/ad-data/config.json", pageFile.getPath());
        // Set once before any test, so every AdSdkManager.init below runs with this host.
        System.setProperty("chargemaster.orion.host", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Loads one ad of the slot and returns it, or the failure code. */
    private static Object load(String slot, String page) throws Exception {
        // Written before the load so the stub serves this content on the next page request.
        Files.write(pageFile.toPath(), page.getBytes("UTF-8"));
        AdSdkManager.init(RuntimeEnvironment.getApplication(), "YOUR_AD_APP_ID", "1");
        // A one-element array lets the anonymous listener store either the loaded NativeAd2 or an
        // Integer failure code.
        final Object[] result = new Object[1];
        final CountDownLatch done = new CountDownLatch(1);
        NativeAd2 ad = new NativeAd2(slot);
        ad.listener = new AdLoadListener() {
            @Override
            public void onAdLoaded(NativeAd2 loaded) {
                result[0] = loaded;
                done.countDown();
            }

            @Override
            public void onFailed(int code) {
                result[0] = code;
                done.countDown();
            }
        };
        ad.load();
        // If neither callback arrives within about ten seconds, the loop ends and null is
        // returned.
        for (int i = 0; i < 200 && !done.await(50, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked whether the load succeeded or failed: the page request carried this app id and
        // the slot.
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/page?mid=YOUR_AD_APP_ID") && r.contains("posid=" + slot)));
        return result[0];
    }

    /** Clicks the ad's view and returns the activity that the click started. */
    private static Intent click(NativeAd2 ad) {
        View view = new View(RuntimeEnvironment.getApplication());
        ad.registerViewForInteraction(view);
        view.performClick();
        // Returns the next started intent, or null if the click started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void pageIsFilteredAndTheClickedAdOpensItsUrlOrTheInAppBrowser() throws Exception {
        String ownPackage = RuntimeEnvironment.getApplication().getPackageName();
        // Trace: the first ad's package is the test app's own package, so that ad is dropped and
        // "Game" is the one returned.
        NativeAd2 ad = (NativeAd2) load("2476100", "{\"version\":\"1\",\"offset\":3,\"ads\":["
                + "{\"title\":\"Installed\",\"pkg\":\"" + ownPackage + "\",\"mt_type\":8,\"pkg_url\":\"market://details?id=x\"},"
                + "{\"title\":\"Game\",\"desc\":\"Play now\",\"pkg\":\"com.example.game\",\"mt_type\":256,"
                + "\"pkg_url\":\"https://game.example/landing\"}]}");
        assertEquals("Game", ad.getTitle());
        Intent opened = click(ad);
        // The mt_type 256 ad with an https URL is opened by a plain ACTION_VIEW intent on that
        // URL.
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://game.example/landing", opened.getDataString());

        // an ad of a browser type opens in the in-app browser
        NativeAd2 next = (NativeAd2) load("2476103", "{\"version\":\"1\",\"ads\":[{\"title\":\"News\","
                + "\"pkg\":\"com.example.news\",\"mt_type\":1,\"pkg_url\":\"https://news.example/\"}]}");
        assertEquals("News", next.getTitle());
        opened = click(next);
        // The mt_type 1 ad is opened in PicksBrowser, with the URL as the intent data.
        assertEquals(PicksBrowser.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://news.example/", opened.getDataString());

        // a view already on screen is registered: its impression is reported at once
        View shown = new View(RuntimeEnvironment.getApplication());
        // The view is shown in a set-up activity, and idling lets layout run before it is
        // registered.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(shown);
        shadowOf(Looper.getMainLooper()).idle();
        final boolean[] seen = new boolean[1];
        next.adListener = new AdImpressionListener() {
            @Override
            public void onAdImpression() {
                seen[0] = true;
            }

            @Override
            public void onAdClick() {
            }
        };
        next.registerViewForInteraction(shown);
        // There is no idle between registering and checking, so the impression is reported during
        // registerViewForInteraction itself.
        assertTrue(seen[0]);
    }

    @Test
    public void pageWithoutAdsOrNotAPageFails() throws Exception {
        assertEquals(102, load("2476101", "{\"version\":\"1\",\"ads\":[]}"));
        assertEquals(113, load("2476102", "not json"));
    }

    @Test
    public void nativeControllerBuildsTheAdViewOfItsItem() {
        AdSdkManager.init(RuntimeEnvironment.getApplication(), "YOUR_AD_APP_ID", "1");
        final View[] prepared = new View[1];
        NativeAdController controller = new NativeAdController(RuntimeEnvironment.getApplication(), new AdEventListener() {
            @Override
            public void onViewPrepared(View view) {
                prepared[0] = view;
            }

            @Override
            public void onPrepareFailed() {
            }
        });
        AdItem item = new AdItem();
        item.setTitle("Game");
        controller.bindAd(item);
        // Idling runs the main-looper work that bindAd queued before the prepared view is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The built view must contain the SDK's native_title text view, filled with the item's
        // title.
        assertEquals("Game", ((TextView) prepared[0].findViewById(R.id.native_title)).getText().toString());
    }

    /** Requests the brand screen ad of the item from its entry and returns "loaded" or the error code. */
    private static Object requestBrandAd(BrandScreenAd brandAd, JSONObject item) throws Exception {
        // Initialised here too, because a brand test can run before any load call.
        AdSdkManager.init(RuntimeEnvironment.getApplication(), "YOUR_AD_APP_ID", "1");
        // a download needs twice its size free, and Robolectric's file systems report none
        ShadowStatFs.registerStats("/", 100, 100, 100);
        // video material loads on Wi-Fi only (AdMaterialLoader.shouldBlockDownload)
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network, marked as available and connected.
        shadowOf(connectivity).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        // The item is built with the same slot id, "1001", that the BrandScreenAd was created
        // with.
        brandAd.ad = AdItem.fromJson(item, "1001", "1");
        final Object[] result = new Object[1];
        final CountDownLatch done = new CountDownLatch(1);
        brandAd.listener = new AdCallback() {
            @Override
            public void onSuccess() {
                result[0] = "loaded";
                done.countDown();
            }

            @Override
            public void onError(int code) {
                result[0] = code;
                done.countDown();
            }
        };
        brandAd.requestAd();
        // Same pumping pattern as load. If no callback arrives, null is returned and the "loaded"
        // assertion fails.
        for (int i = 0; i < 200 && !done.await(50, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    @Test
    public void brandScreenImageAdDownloadsItsMaterialAndBuildsTheImageCard() throws Exception {
        BrandScreenAd brandAd = new BrandScreenAd(RuntimeEnvironment.getApplication(), "1001");
        assertEquals("loaded", requestBrandAd(brandAd, new JSONObject().put("title", "Brand").put("pkg", "com.example.brand")
                .put("app_show_type", 4010).put("background", server.url() + "/media/cover.png")));
        // The image show type leads to an image card.
        assertTrue(brandAd.cardView instanceof BrandImageCardView);
        // The background URL was actually fetched from the stub.
        assertTrue(server.requests.contains("/media/cover.png"));
    }

    @Test
    public void brandScreenVastAdParsesItsXmlAndBuildsTheVideoCard() throws Exception {
        // A VAST 2.0 inline ad with one progressive mp4 file served by the stub.
        String vast = "<VAST version=\"2.0\"><Ad id=\"1\"><InLine><AdTitle>Brand</AdTitle><Creatives><Creative><Linear>"
                + "<Duration>00:00:15</Duration><VideoClicks><ClickThrough>https://brand.example/</ClickThrough></VideoClicks>"
                + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\">"
                + server.url() + "/media/video.mp4</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";
        BrandScreenAd brandAd = new BrandScreenAd(RuntimeEnvironment.getApplication(), "1001");
        // The VAST XML travels Base64-encoded, without line breaks, in the item's html field.
        assertEquals("loaded", requestBrandAd(brandAd, new JSONObject().put("title", "Brand").put("pkg", "com.example.vast")
                .put("app_show_type", 50012).put("html", Base64.encodeToString(vast.getBytes("UTF-8"), Base64.NO_WRAP))));
        // The VAST show type leads to the vertical video card, and the media file was fetched
        // below.
        assertTrue(brandAd.cardView instanceof VerticalBrandCardView);
        assertTrue(server.requests.contains("/media/video.mp4"));
    }
}
