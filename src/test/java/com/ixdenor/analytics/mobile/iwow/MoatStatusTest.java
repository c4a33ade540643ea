package com.ixdenor.analytics.mobile.iwow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.aldevio.stub.ViewabilityServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The second viewability SDK as MoatTracker calls it: start with the app, trackers from the factory.
 */
@RunWith(RobolectricTestRunner.class)
public class MoatStatusTest {
    private static final String STATUS = "/IWOW/android/c1563b9/status.json";
    private ViewabilityServer server;
    private View adView;

    @Before
    public void setUp() throws Exception {
        server = new ViewabilityServer();
        System.setProperty("chargemaster.moat.host", server.url());
        // each test starts as a new process would: no status fetched yet
        SwitchDefaults defaults = SwitchDefaults.getInstance();
        defaults.lastUpdated = 0;
        defaults.failures.set(0);
        defaults.updating.set(false);
        defaults.enabled = false;
        SwitchDefaults.pending.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        adView = new View(activity);
        root.addView(adView, new FrameLayout.LayoutParams(200, 100));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(condition.getAsBoolean());
    }

    private static List<JSONObject> reports() throws Exception {
        List<JSONObject> reports = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MoatViewTracker")) {
            reports.add(new JSONObject(item.msg.substring(item.msg.indexOf('{'))));
        }
        return reports;
    }

    private void startWithApp() {
        BooleanFlag debug = new BooleanFlag();
        debug.enabled = true;
        EditorActionHandler.getInstance().init(debug, RuntimeEnvironment.getApplication());
        EditorActionHandler.getInstance().setIdentifier("DISPLAY_CODE");
    }

    @Test
    public void trackersStartOnceTheStatusSaysOnAndStop() throws Exception {
        server.serve(STATUS, Paths.get("stubs/viewability-data/status.json"));
        startWithApp();
        TrackerFactory factory = TrackerFactory.create();
        AdSession display = factory.createTracker(adView, Collections.singletonMap("adid", "7"));
        display.a();
        waitFor(() -> SwitchDefaults.getInstance().isReady());
        assertTrue(server.requests.get(0).matches(STATUS.replace(".", "\\.") + "\\?ts=\\d+&v=2\\.1\\.0"));
        waitFor(() -> !ShadowLog.getLogsForTag("MoatViewTracker").isEmpty());
        JSONObject started = reports().get(0);
        assertEquals("AdStartTracking", started.getString("event"));
        assertEquals("DISPLAY_CODE", started.getString("partner"));
        assertEquals(100, started.getInt("visible"));
        assertEquals("7", started.getJSONObject("ids").getString("adid"));

        MoatViewTracker video = (MoatViewTracker) factory.invoke(new TrackerProvider("VIDEO_CODE"));
        assertTrue(video.trackView(Collections.<String, String>emptyMap(), 30000, adView));
        video.setConfig(new MoatAdEvent(MoatAdEventType.AD_EVT_FIRST_QUARTILE, 7600));
        display.b();
        video.stop();
        List<JSONObject> reports = reports();
        assertEquals(5, reports.size());
        assertEquals("AD_EVT_FIRST_QUARTILE", reports.get(2).getString("event"));
        assertEquals(7600, reports.get(2).getInt("position"));
        assertEquals("VIDEO_CODE", reports.get(2).getString("partner"));
        assertEquals("AdStopTracking", reports.get(3).getString("event"));
    }

    @Test
    public void disabledStatusDropsTrackerCalls() throws Exception {
        server.serve(STATUS, "{\"enabled\": false}".getBytes("UTF-8"));
        startWithApp();
        AdSession display = TrackerFactory.create().createTracker(adView, null);
        display.a();
        waitFor(() -> SwitchDefaults.getInstance().isReady());
        assertEquals(SwitchDefaults.Mode.OFF, SwitchDefaults.getInstance().getMode());
        display.b();
        assertTrue(SwitchDefaults.pending.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("MoatViewTracker").isEmpty());
    }

    @Test
    public void failedStatusFetchIsRetriedAndReleasesWaitingTrackers() throws Exception {
        startWithApp();
        AdSession display = TrackerFactory.create().createTracker(adView, null);
        display.a();
        waitFor(() -> SwitchDefaults.getInstance().failures.get() == 1 && !SwitchDefaults.getInstance().updating.get());
        assertFalse(SwitchDefaults.getInstance().isReady());
        assertEquals(1, SwitchDefaults.pending.size());

        server.serve(STATUS, Paths.get("stubs/viewability-data/status.json"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SwitchDefaults.getInstance().retryDelay));
        waitFor(() -> !ShadowLog.getLogsForTag("MoatViewTracker").isEmpty());
        assertEquals(2, server.requests.size());
        assertTrue(SwitchDefaults.pending.isEmpty());
    }
}
