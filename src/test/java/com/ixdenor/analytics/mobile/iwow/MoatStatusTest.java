/*
 * Exercises MoatTracker against a local status server: each test serves a status file, shows an ad
 * or card, waits for the SwitchDefaults singleton to fetch the status, and then reads the tracking
 * reports written as JSON under the MoatViewTracker log tag. Because SwitchDefaults and its
 * pending queue are static, setUp resets them so every test starts from an unfetched status. The
 * server, ad view, activity and waiting helper come from ViewabilityTestBase.
 */
package com.ixdenor.analytics.mobile.iwow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.aldevio.avid.library.torrobex.ViewabilityTestBase;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.ui.playback.MoatTracker;
import com.elderix.sdk.ui.playback.SlotType;
import com.elderix.sdk.ui.view.card.BaseAdView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The second viewability SDK through MoatTracker, as the SDK's cards use it.
 */
@RunWith(RobolectricTestRunner.class)
public class MoatStatusTest extends ViewabilityTestBase {
    /**
     * Path the status fetch is expected to request; the URI checks escape its dots and append the
     * query string to it.
     */
    private static final String STATUS = "/IWOW/android/c1563b9/status.json";

    @Before
    public void setUp() {
        // Status fetches reach the test server through this system property, so it is set before
        // any tracker starts.
        System.setProperty("chargemaster.moat.host", "http://" + server.host());
        // each test starts as a new process would: no status fetched yet
        SwitchDefaults defaults = SwitchDefaults.getInstance();
        // Without these resets a status fetched by an earlier test in the same JVM would count as
        // ready, no request would reach the server and server.requests.get(0) would fail; clearing
        // pending also keeps trackers queued by an earlier test out of the size checks.
        defaults.lastUpdated = 0;
        defaults.failures.set(0);
        defaults.updating.set(false);
        defaults.enabled = false;
        SwitchDefaults.pending.clear();
    }

    private static List<JSONObject> reports() throws Exception {
        List<JSONObject> reports = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MoatViewTracker")) {
            // Each log message is parsed from its first '{' to the end; a message without '{'
            // makes indexOf return -1 and substring throw.
            reports.add(new JSONObject(item.msg.substring(item.msg.indexOf('{'))));
        }
        return reports;
    }

    private void startWithApp() {
        MoatTracker.initMoat(RuntimeEnvironment.getApplication(), true);
    }

    /** A card's tracker for the campaign, started as the card does when its ad view shows (BaseAdView). */
    private MoatTracker showAd(SlotType type) throws Exception {
        startWithApp();
        AdProfile ad = posterCampaign("VIDEO_CODE");
        // The tracker is built from the first entry of the campaign's tracking array, and its
        // placement, ad view and 15000 ms duration are all set before startSession is called.
        MoatTracker tracker = MoatTracker.createTracker(adView.getContext(), new Handler(Looper.getMainLooper()), ad, type,
                MoatTracker.getTrackingArray(ad).getJSONObject(0));
        tracker.setPlacement("main_feed");
        tracker.setAdView(adView);
        tracker.setDuration(15000);
        tracker.startSession(true);
        return tracker;
    }

    @Test
    public void shownAdIsTrackedOnceTheStatusSaysOnUntilItGoes() throws Exception {
        server.serve(STATUS, Paths.get("stubs/viewability-data/status.json"));
        AdProfile profile = posterCampaign("SDK_CODE");
        BaseAdView card = showCard(profile);
        // the app fits the ad to its width (DisplayAd.resize), which lays out the ad's content view
        card.onTimeChanged(activity.getWindow().getDecorView().getWidth());
        card.start();
        // The first request must go to STATUS, with its dot matched literally, followed by a
        // numeric ts and the v parameter.
        waitFor(() -> SwitchDefaults.getInstance().isReady(), 10);
        assertTrue(server.requests.get(0).uri.matches(STATUS.replace(".", "\\.") + "\\?ts=\\d+&v=2\\.1\\.0"));
        waitFor(() -> !ShadowLog.getLogsForTag("MoatViewTracker").isEmpty(), 10);
        JSONObject started = reports().get(0);
        assertEquals("AdStartTracking", started.getString("event"));
        assertEquals("MOAT_DISPLAY_PARTNER_CODE", started.getString("partner"));

        // the ad goes
        card.release();
        // Reports are read here without waiting, so release must log the stop at once; index 1 is
        // the stop that follows the start.
        assertEquals("AdStopTracking", reports().get(1).getString("event"));
    }

    /** The SDK stand-in's poster campaign, its verification asking for tracking on every showing. */
    private static AdProfile posterCampaign(String partnerCode) throws Exception {
        return campaign("ad_source.json", "CARD_IMAGE_POSTER",
                new JSONObject().put("moat2", new JSONArray().put(new JSONObject().put("partnerCode", partnerCode).put("ratio", 1))));
    }

    @Test
    public void videoTrackerReportsThePlayersEventsAndStops() throws Exception {
        server.serve(STATUS, Paths.get("stubs/viewability-data/status.json"));
        MoatTracker tracker = showAd(SlotType.VIDEO);
        tracker.onLoaded();
        waitFor(() -> SwitchDefaults.getInstance().isReady(), 10);
        assertTrue(server.requests.get(0).uri.matches(STATUS.replace(".", "\\.") + "\\?ts=\\d+&v=2\\.1\\.0"));
        waitFor(() -> !ShadowLog.getLogsForTag("MoatViewTracker").isEmpty(), 10);
        JSONObject started = reports().get(0);
        assertEquals("AdStartTracking", started.getString("event"));
        assertEquals("VIDEO_CODE", started.getString("partner"));
        assertEquals(100, started.getInt("visible"));

        tracker.onStart(0);
        // With the 15000 ms duration set in showAd, position 4000 is about 26.7% of the ad, past
        // the first quartile at 3750, which is why the third report is AD_EVT_FIRST_QUARTILE at
        // 4000.
        tracker.onProgress(4000);
        tracker.mute();
        tracker.endSession();
        List<JSONObject> reports = reports();
        // Five reports in order: start tracking, start, first quartile, a volume change to 0.0
        // from mute, stop tracking; after endSession isTracking is false.
        assertEquals(5, reports.size());
        assertEquals("AD_EVT_START", reports.get(1).getString("event"));
        assertEquals("AD_EVT_FIRST_QUARTILE", reports.get(2).getString("event"));
        assertEquals(4000, reports.get(2).getInt("position"));
        assertEquals("AdVolumeChange", reports.get(3).getString("event"));
        assertEquals(0.0, reports.get(3).getDouble("volume"), 0);
        assertEquals("AdStopTracking", reports.get(4).getString("event"));
        assertFalse(tracker.isTracking());
    }

    @Test
    public void disabledStatusDropsTrackerCalls() throws Exception {
        // A status with enabled false must switch SwitchDefaults to Mode.OFF; endSession then
        // neither queues the tracker in pending nor writes a report to the log.
        server.serve(STATUS, "{\"enabled\": false}".getBytes("UTF-8"));
        MoatTracker tracker = showAd(SlotType.IMAGE);
        waitFor(() -> SwitchDefaults.getInstance().isReady(), 10);
        assertEquals(SwitchDefaults.Mode.OFF, SwitchDefaults.getInstance().getMode());
        tracker.endSession();
        assertTrue(SwitchDefaults.pending.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("MoatViewTracker").isEmpty());
    }

    @Test
    public void failedStatusFetchIsRetriedAndReleasesWaitingTrackers() throws Exception {
        showAd(SlotType.IMAGE);
        // No status is served yet, so the first fetch is expected to fail; waiting for updating to
        // clear as well as for failures to reach 1 makes sure that fetch has finished before the
        // file is served, while the tracker stays queued in pending.
        waitFor(() -> SwitchDefaults.getInstance().failures.get() == 1 && !SwitchDefaults.getInstance().updating.get(), 10);
        assertFalse(SwitchDefaults.getInstance().isReady());
        assertEquals(1, SwitchDefaults.pending.size());

        server.serve(STATUS, Paths.get("stubs/viewability-data/status.json"));
        // Advancing the main looper by retryDelay lets the retry run; it must make the second
        // request and release the waiting tracker, emptying pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SwitchDefaults.getInstance().retryDelay));
        waitFor(() -> !ShadowLog.getLogsForTag("MoatViewTracker").isEmpty(), 10);
        assertEquals(2, server.requests.size());
        assertTrue(SwitchDefaults.pending.isEmpty());
    }
}
