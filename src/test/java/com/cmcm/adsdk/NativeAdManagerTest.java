/*
 * Robolectric tests for ad loading by weight across ad sources. Each test writes a config, and
 * sometimes an ad page, to temporary JSON files, serves them from an AdServerStub, loads the
 * config through the AdConfigTest helpers, and then loads ads with a NativeAdManager or an
 * InterstitialAdLoader. The load helpers turn the listener callbacks into strings such as "loaded"
 * or "failed 10002". In these tests 10002 follows when every configured source answers no fill,
 * and 10001 when a position has no usable source.
 */
package com.cmcm.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cmcm.ads.api.AdLoadListener;
import com.cmcm.ads.api.NativeAd2;
import com.cmcm.adsdk.base.AdEventListener;
import com.cmcm.adsdk.base.AdInfo;
import com.cmcm.adsdk.interstitial.InterstitialAdLoader;
import com.cmcm.adsdk.nativead.NativeAdManager;
import com.cmcm.adsdk.requestconfig.RequestConfigLoader;
import com.cmcm.nativewrap.OrionAdLoader;
import com.cmcm.stub.AdServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NativeAdManagerTest {

    /**
     * Writes the text as UTF-8 to a new temporary file and returns it.
     */
    private static File write(String text) throws Exception {
        File file = File.createTempFile("ads", ".json");
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    @Test
    public void sourcesAreTriedByWeightUntilOneLoads() throws Exception {
        // fb (Facebook) and av (Avazu) end in no fill, cm_yh has no placement; cm loads from the server
        File config = write("{\"poslist\":[{\"posid\":2476199,\"info\":["
                + "{\"name\":\"cm\",\"placement\":\"2476199\",\"weight\":1},"
                + "{\"name\":\"fb\",\"placement\":\"fb-id\",\"weight\":9},"
                + "{\"name\":\"av\",\"placement\":\"av-id\",\"weight\":7},"
                + "{\"name\":\"cm_yh\",\"placement\":\"\",\"weight\":5}]},"
                + "{\"posid\":2476198,\"info\":[{\"name\":\"av\",\"placement\":\"av-id\",\"weight\":1}]}]}");
        // The page served for ad requests, holding one ad whose title is checked below.
        File page = write("{\"version\":\"1\",\"ads\":[{\"title\":\"Game\",\"desc\":\"Play now\",\"pkg\":\"com.example.game\","
                + "\"mt_type\":256,\"pkg_url\":\"https://game.example/\",\"pic_url\":\"https://game.example/icon.png\"}]}");
        AdServerStub server = new AdServerStub(config.getPath(), page.getPath());
        // Points the SDKs at this server, sets them up and waits until the config has been parsed.
        AdConfigTest.loadConfig(server);
        Context context = RuntimeEnvironment.getApplication();

        NativeAdManager manager = new NativeAdManager(context, "2476199");
        // Loaders are attached only for the two sources named here.
        manager.addHook("cm", new OrionAdLoader("2476199", "cm"));
        manager.addHook("cm_yh", new OrionAdLoader("2476199", "cm_yh"));
        // Sources are tried from the highest weight down, 9, 7, 5 and 1, so the weight-1 source is
        // reached only after the other three fail, and it loads.
        assertEquals("loaded", load(manager));
        NativeAd2 ad = manager.getAd();
        assertEquals("Game", ad.getAdTitle());
        assertEquals("cm", ad.getAdTypeName());
        // The loaded ad must have come from a page request for this position.
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/page?") && r.contains("posid=2476199")));
        // a position whose only source has no fill, and one without sources
        assertEquals("failed 10002", load(new NativeAdManager(context, "2476198")));
        assertEquals("failed 10001", load(new NativeAdManager(context, "2476197")));
        // The server is stopped at the end so it does not outlive the test.
        server.stop();
    }

    @Test
    public void duSourceReportsItsNoFillToTheManager() throws Exception {
        File config = write("{\"poslist\":[{\"posid\":2476196,\"info\":["
                + "{\"name\":\"bd\",\"placement\":\"4021\",\"weight\":1}]}]}");
        // The config file is served for page requests as well.
        AdServerStub server = new AdServerStub(config.getPath(), config.getPath());
        AdConfigTest.loadConfig(server);
        NativeAdManager manager = new NativeAdManager(RuntimeEnvironment.getApplication(), "2476196");
        AdConfig2 params = new AdConfig2();
        // The config map gets an empty JSON object under the source's key, passed to the manager
        // as request parameters.
        params.configMap.put("baidu_config", "{}");
        manager.setRequestParams(params);
        // the DU SDK answers no fill, and the manager hears of it
        assertEquals("failed 10002", load(manager));
        server.stop();
    }

    @Test
    public void interstitialFailsWhenEverySourceHasNoFill() throws Exception {
        // fbi and abi answer no fill through their SDKs' callbacks; "xx" has no adapter
        File config = write("{\"poslist\":[{\"posid\":2476190,\"info\":["
                + "{\"name\":\"fbi\",\"placement\":\"fb-id\",\"weight\":2},"
                + "{\"name\":\"abi\",\"placement\":\"ab-id\",\"weight\":1}]},"
                + "{\"posid\":2476191,\"info\":[{\"name\":\"xx\",\"placement\":\"x\",\"weight\":1}]}]}");
        // Waits for the app start's own setup to finish before the config host is changed and the
        // config is requested again.
        AdConfigTest.awaitAppStart();
        AdServerStub server = new AdServerStub(config.getPath(), config.getPath());
        System.setProperty("chargemaster.adconfig.host", server.url());
        Context context = RuntimeEnvironment.getApplication();
        AdConfig.init(context, "YOUR_AD_APP_ID", "1");
        RequestConfigLoader.getInstance().requestConfig();
        AdConfigTest.drainConfigThread();
        AdConfigTest.drainParseTasks();

        InterstitialAdLoader loader = new InterstitialAdLoader(context, "2476190");
        // Both sources answer no fill, with the weight-2 source tried first, so the load fails
        // with 10002.
        assertEquals("failed 10002", load(loader));
        // A failed load leaves the loader without an ad to show.
        assertFalse(loader.isAdReady());
        // This position's only source name has no adapter, which gives 10001.
        assertEquals("failed 10001", load(new InterstitialAdLoader(context, "2476191")));
        server.stop();
    }

    /**
     * Loads once and waits for the first callback. The wait checks the latch every 50 ms, at most
     * 200 times or about ten seconds, and idles the main looper between checks because the
     * callbacks are posted there. If nothing arrives in time it returns an empty string, so the
     * assertion fails instead of hanging.
     */
    private static String load(InterstitialAdLoader loader) throws InterruptedException {
        final List<String> results = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        loader.setAdListener(new AdEventListener() {
            @Override
            public void adLoaded() {
                results.add("loaded");
                done.countDown();
            }

            @Override
            public void adFailedToLoad(int errorCode) {
                results.add("failed " + errorCode);
                done.countDown();
            }

            @Override
            public void adClicked(AdInfo info) {
            }
        });
        loader.loadAd();
        for (int i = 0; i < 200 && !done.await(50, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return String.join(",", results);
    }

    /**
     * The same wait as the interstitial helper, but through the native ad listener.
     */
    private static String load(NativeAdManager manager) throws InterruptedException {
        final List<String> results = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        manager.setNativeAdListener(new AdLoadListener() {
            @Override
            public void adLoaded() {
                results.add("loaded");
                done.countDown();
            }

            @Override
            public void adFailedToLoad(int errorCode) {
                results.add("failed " + errorCode);
                done.countDown();
            }

            @Override
            public void adClicked(NativeAd2 ad) {
            }
        });
        manager.loadAd();
        for (int i = 0; i < 200 && !done.await(50, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return String.join(",", results);
    }
}
