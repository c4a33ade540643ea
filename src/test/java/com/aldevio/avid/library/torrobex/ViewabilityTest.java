package com.aldevio.avid.library.torrobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;

import com.aldevio.stub.ViewabilityServer;
import com.aldevio.avid.library.torrobex.session.internal.InternalAvidAdSession;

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

    /** The calls IasViewabilityTracker.startAvidSession makes. */
    private com.aldevio.avid.library.torrobex.session.c start() {
        if (h_2.bNl == null) {
            h_2.bNl = activity.getApplicationContext();
            AvidStateWatcher watcher = AvidStateWatcher.PJ();
            watcher.PK();
            watcher.bNl = h_2.bNl;
            watcher.jn = new AvidStateWatcher$1(watcher);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.SCREEN_OFF");
            filter.addAction("android.intent.action.SCREEN_ON");
            filter.addAction("android.intent.action.USER_PRESENT");
            watcher.bNl.registerReceiver(watcher.jn, filter);
            com.aldevio.avid.library.torrobex.e.a.PU().cDC = h_2.PI();
            com.aldevio.avid.library.torrobex.f.b.init(h_2.bNl);
        }
        com.aldevio.avid.library.torrobex.session.c session = new com.aldevio.avid.library.torrobex.session.c();
        com.aldevio.avid.library.torrobex.session.internal.d internal = new com.aldevio.avid.library.torrobex.session.internal.d(activity, session.cDE, new com.aldevio.avid.library.torrobex.session.d("30350100"));
        internal.onStart();
        h_2.a(session, internal);
        InternalAvidAdSession registered = h_2.hx(session.cDE);
        registered.Qd();
        registered.cDJ.set(adView);
        registered.Qc();
        h_2.s(activity);
        return session;
    }

    private void stop(com.aldevio.avid.library.torrobex.session.c session) {
        InternalAvidAdSession s = h_2.hx(session.cDE);
        s.Qd();
        s.Qb();
        s.cDJ.set(null);
        s.Qc();
        s.gT();
    }

    @Test
    public void sessionLoadsScriptReportsAndEnds() throws Exception {
        server.serve("/avid-v2.js", Paths.get("stubs/viewability-data/avid-v2.js"));
        com.aldevio.avid.library.torrobex.session.c session = start();
        final InternalAvidAdSession internal = h_2.hx(session.cDE);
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
        assertEquals(session.cDE, view.getString("adSessionId"));
        assertEquals((int) (200 / activity.getResources().getDisplayMetrics().density), view.getInt("width"));
        adView.setVisibility(View.GONE);
        waitFor(() -> internal.adState == InternalAvidAdSession.AdState.AD_STATE_HIDDEN, 50);

        ((com.aldevio.avid.library.torrobex.session.internal.d) internal).cDX.Qo();
        assertTrue(lastCommand(internal).contains("avidbridge.publishVideoEvent(\"AdImpression\")"));

        stop(session);
        assertNull(h_2.hx(session.cDE));
        assertNull(h_2.bNl);
        assertFalse(AvidStateWatcher.PJ().cDf);
    }

    @Test
    public void scriptDownloadRetriesEveryTwoSecondsOnceOnline() throws Exception {
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        connectivity.setActiveNetworkInfo(null);
        com.aldevio.avid.library.torrobex.session.c session = start();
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
        assertTrue(h_2.hx(session.cDE).cDN);
        stop(session);
    }

    @Test
    public void screenOffTellsSessionsTheAppIsInactive() throws Exception {
        server.serve("/avid-v2.js", Paths.get("stubs/viewability-data/avid-v2.js"));
        com.aldevio.avid.library.torrobex.session.c session = start();
        final InternalAvidAdSession internal = h_2.hx(session.cDE);
        waitFor(() -> internal.cDN, 10);
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AvidStateWatcher.PJ().isActive());
        assertTrue(lastCommand(internal).contains("avidbridge.setAppState(\"inactive\")"));
        activity.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastCommand(internal).contains("avidbridge.setAppState(\"active\")"));
        stop(session);
    }
}
