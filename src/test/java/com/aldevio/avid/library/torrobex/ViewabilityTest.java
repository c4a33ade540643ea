package com.aldevio.avid.library.torrobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;

import com.aldevio.stub.ViewabilityServer;
import com.aldevio.avid.library.torrobex.session.internal.InternalAvidAdSession;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.ui.playback.IasViewabilityTracker;
import com.elderix.sdk.ui.playback.SlotType;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ViewabilityTest {
    /** A video campaign whose verification asks for this SDK's session on every showing. */
    static final String CAMPAIGN = "{\"adid\": 3001, \"creative_id\": 1, \"format\": \"CARD_VIDEO_GENERAL\", "
            + "\"updated_time\": 1700000000, \"price_type\": \"CLASS1_CPM\", \"global_capped\": false, "
            + "\"delivery_setting\": {\"start_date\": 0, \"end_date\": 4102444800, \"impressions\": 1000}, \"impression_setting\": {}, "
            + "\"effect_setting\": {}, \"action_setting\": {}, \"assets\": {}, "
            + "\"verification\": {\"ias\": [{\"url\": \"{verification}\", \"ratio\": 1}]}}";
    private ViewabilityServer server;
    private Activity activity;
    private View adView;

    @Before
    public void setUp() throws Exception {
        server = new ViewabilityServer();
        System.setProperty("chargemaster.avid.host", server.url());
        a_2.cCT = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        adView = new View(activity);
        root.addView(adView, new FrameLayout.LayoutParams(200, 100));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws InterruptedException {
        // publish tasks still under way finish, so the next test's tree walks aren't queued behind them
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop();
    }

    /** Lets background work (downloads, publish tasks) finish while the main looper's clock moves by step. */
    private static void waitFor(BooleanSupplier condition, long step) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String lastCommand(InternalAvidAdSession session) {
        return shadowOf(session.cDu.webView).getLastLoadedUrl();
    }

    /** A video card's tracker for the campaign, started as the card does when its ad view shows. */
    private IasViewabilityTracker showAd() throws Exception {
        AdProfile ad = AdProfile.fromJson(new JSONObject(CAMPAIGN.replace("{verification}", server.url() + "/verification.js")));
        IasViewabilityTracker tracker = IasViewabilityTracker.create(activity, new Handler(Looper.getMainLooper()), ad, SlotType.VIDEO);
        tracker.setAdView(adView);
        tracker.startSession(true);
        return tracker;
    }

    private static InternalAvidAdSession onlySession() {
        return com.aldevio.avid.library.torrobex.e.a.PU().cDA.values().iterator().next();
    }

    @Test
    public void videoAdSessionStartsWithTheAdIsReportedAndEndsWithIt() throws Exception {
        server.serve("/avid-v2.js", Paths.get("stubs/viewability-data/avid-v2.js"));
        // as a video card sets up, shows and closes its ad (BaseAdView)
        IasViewabilityTracker tracker = showAd();
        final InternalAvidAdSession internal = onlySession();
        waitFor(() -> internal.cDN, 10);
        String script = new String(Files.readAllBytes(Paths.get("stubs/viewability-data/avid-v2.js")), "UTF-8");
        assertEquals(script, a_2.cCT);
        assertEquals(script, shadowOf(internal.cDu.webView).getLastEvaluatedJavascript());
        assertEquals("/avid-v2.js", server.requests.get(0));
        assertTrue(AvidStateWatcher.PJ().cDf);

        // the tree walk reports the ad view on screen, then off screen
        waitFor(() -> internal.adState == InternalAvidAdSession.AdState.AD_STATE_VISIBLE, 50);
        String state = lastCommand(internal).replaceAll(".*setNativeViewState\\(\"(.*)\"\\).*", "$1");
        JSONObject view = new JSONObject(new String(Base64.decode(state, Base64.DEFAULT), "UTF-8")).getJSONArray("childViews").getJSONObject(0);
        assertEquals(internal.sessionContext.sessionId, view.getString("adSessionId"));
        assertEquals((int) (200 / activity.getResources().getDisplayMetrics().density), view.getInt("width"));
        tracker.setDuration(15000);
        tracker.onStart(0);
        assertTrue(lastCommand(internal).contains("avidbridge.publishVideoEvent(\"AdVideoStart\")"));
        tracker.onProgress(4000);
        assertTrue(lastCommand(internal).contains("avidbridge.publishVideoEvent(\"AdVideoFirstQuartile\")"));
        adView.setVisibility(View.GONE);
        waitFor(() -> internal.adState == InternalAvidAdSession.AdState.AD_STATE_HIDDEN, 50);

        tracker.onComplete(15000);
        tracker.release();
        assertTrue(com.aldevio.avid.library.torrobex.e.a.PU().cDA.isEmpty());
        assertNull(h_2.bNl);
        assertFalse(AvidStateWatcher.PJ().cDf);
    }

    @Test
    public void scriptDownloadRetriesEveryTwoSecondsOnceOnline() throws Exception {
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        connectivity.setActiveNetworkInfo(null);
        IasViewabilityTracker tracker = showAd();
        waitFor(() -> server.requests.size() == 1, 0);
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        assertEquals(1, server.requests.size());
        assertFalse(a_2.Pz());

        server.serve("/avid-v2.js", Paths.get("stubs/viewability-data/avid-v2.js"));
        connectivity.setActiveNetworkInfo(network);
        waitFor(() -> a_2.Pz(), 100);
        assertEquals(2, server.requests.size());
        assertTrue(onlySession().cDN);
        tracker.release();
    }

    @Test
    public void screenOffTellsSessionsTheAppIsInactive() throws Exception {
        server.serve("/avid-v2.js", Paths.get("stubs/viewability-data/avid-v2.js"));
        IasViewabilityTracker tracker = showAd();
        final InternalAvidAdSession internal = onlySession();
        waitFor(() -> internal.cDN, 10);
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AvidStateWatcher.PJ().isActive());
        assertTrue(lastCommand(internal).contains("avidbridge.setAppState(\"inactive\")"));
        activity.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastCommand(internal).contains("avidbridge.setAppState(\"active\")"));
        tracker.release();
    }
}
