/*
 * Runs the SDK end to end under Robolectric against one SdkServerStub per class, reached through
 * the chargemaster.sdk.host property. Each test calls deviceUp first and then I2WAPI.init. It then
 * polls with waitFor until SdkManager's fields reach the expected state. Finally it reads what the
 * stub received from its requests and eventUploads lists. deviceUp and waitFor are public and
 * static so I2WAPIRetryTest can reuse them.
 */
package com.torrobex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.elderix.sdk.core.SdkManager;
import com.elderix.stub.SdkServerStub;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The README's example against the SDK's stand-in server: init runs the remote config chain, an
 * activity's resume and pause make a session whose events are uploaded, and the schedule broadcast
 * reaches the SDK's background fetch.
 */
@RunWith(RobolectricTestRunner.class)
public class I2WAPITest {

    /**
     * Static so the static helpers and the other test class can reach it; it is null when
     * startServer has not run, which waitFor's failure message allows for.
     */
    public static SdkServerStub server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new SdkServerStub();
        // Set before any test calls init, so every SDK request in this class goes to the stub.
        System.setProperty("chargemaster.sdk.host", server.host());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The SDK checks its config at most once a minute of uptime; a device has been up longer than
     * that.
     */
    public static void deviceUp() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // 400 MB free where the SDK stores its files
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getDir("I2WSTORAGE", 0), 100000, 100000, 100000);
    }

    /**
     * Checks the condition every 20 ms of wall time and runs the main looper's ready tasks between
     * checks, without moving its clock, so work posted from background threads gets done. After 15
     * s of wall time it throws an AssertionError naming what it waited for, plus the stub's
     * requests when a server exists. An exception from the condition propagates at once.
     */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what + (server == null ? "" : "; requests " + server.requests));
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * True when any recorded request line, such as "GET /tags", starts with prefix; iterating a
     * synchronized list needs its own lock, hence the block.
     */
    private static boolean requested(String prefix) {
        synchronized (server.requests) {
            for (String request : server.requests) {
                if (request.startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Flattens every recorded upload into its events' type fields in upload order, keeping
     * duplicates so they can be counted; two resumes give two OPEN entries. It throws if a body
     * lacks an events array or an event lacks type.
     */
    private static List<String> uploadedEventTypes() throws Exception {
        List<String> types = new ArrayList<String>();
        synchronized (server.eventUploads) {
            for (String upload : server.eventUploads) {
                JSONArray events = new JSONObject(upload).getJSONArray("events");
                for (int i = 0; i < events.length(); i++) {
                    types.add(events.getJSONObject(i).getString("type"));
                }
            }
        }
        return types;
    }

    @Test
    public void initRunsConfigChainAndSessionEventsAreUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        deviceUp();

        // The README's example.
        I2WAPI.init(app, false, true);
        I2WAPI.setAudienceTargetingTags(app, Arrays.asList("vip"));

        final SdkManager sdk = SdkManager.getInstance(app);
        waitFor("init", () -> sdk.initialized);
        // Init returning is not enough: the chain runs in the background, so the wait also needs
        // the ad config, the end of the connectivity update, exactly one profile and the data
        // asset.
        waitFor("config chain", () -> sdk.getAdConfig() != null && !sdk.coreHub.connectivity.isUpdating()
                && sdk.coreHub.dataManager.profiles.size() == 1 && sdk.sdkConfig.isDataAssetReady());

        assertTrue(requested("GET /api/1/geoinfo"));
        // The key in the query must be the same deviceKey the SDK stored in its config.
        assertTrue(requested("GET /1/?crystalId=" + sdk.sdkConfig.deviceKey));
        assertTrue(requested("GET /1/demo_app"));
        assertTrue(requested("GET /adsource/" + sdk.sdkConfig.deviceKey + "/global"));
        assertTrue(requested("GET /tags"));
        assertTrue(requested("POST /audience"));
        assertTrue(requested("GET /assets.zip"));
        assertTrue(sdk.sdkConfig.isDataAssetReady());
        assertEquals("demo_app", sdk.sdkConfig.getAppId());
        assertEquals(7, sdk.sdkConfig.getGeoId());
        assertEquals("main", sdk.sdkConfig.getPlacementByRef("main_feed").name);
        // Only the first tag is compared; any entries after the app's own tag are not asserted.
        assertEquals(Arrays.asList("vip"), sdk.sdkConfig.getAudienceTags().subList(0, 1));

        I2WAPI.onActivityResume(app);
        waitFor("session start upload", () -> uploadedEventTypes().contains("OPEN"));
        assertTrue(uploadedEventTypes().contains("REGISTER"));

        I2WAPI.onActivityPause(app);
        // Moves the main looper's clock 2.1 s forward and runs the tasks that fall due in that
        // span, so work posted by the pause is done before the second resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // The session end is kept until the next upload: a new session sends it.
        I2WAPI.onActivityResume(app);
        waitFor("session end upload", () -> uploadedEventTypes().contains("CLOSE"));
        // One OPEN per resume: a second OPEN shows the second resume started a new session.
        assertEquals(2, Collections.frequency(uploadedEventTypes(), "OPEN"));
    }

    @Test
    public void scheduleBroadcastTriggersBackgroundFetch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        deviceUp();
        I2WAPI.init(app, false, true);
        final SdkManager sdk = SdkManager.getInstance(app);
        waitFor("init and config", () -> sdk.initialized && sdk.getAdConfig() != null
                && !sdk.coreHub.connectivity.isUpdating());
        // Counted before the broadcast because init may already have logged the marker; the wait
        // then needs a strictly larger count.
        int before = backgroundFetchLogs();

        // An explicit intent, so the broadcast goes only to ScheduleReceiver.
        app.sendBroadcast(new Intent(app, ScheduleReceiver.class));
        waitFor("background fetch", () -> backgroundFetchLogs() > before);
    }

    @Test
    public void downloadTrafficReachesTheTrafficListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        deviceUp();
        I2WAPI.init(app, false, true);
        final SdkManager sdk = SdkManager.getInstance(app);
        waitFor("init", () -> sdk.initialized);
        final Listeners listeners = new Listeners();
        I2WAPI.setDownloadTrafficListener(app, listeners);
        I2WAPI.setAdUrlLoadingListener(app, new AdUrlLoadingListener() {
            @Override
            public boolean shouldOverrideUrlLoading(String url) {
                return false;
            }
        });

        // What the prefetch's traffic listener sends when a creative has been downloaded.
        android.os.Bundle download = new android.os.Bundle();
        // The type goes as the enum's ordinal, so this bundle matches SDK_DOWNLOAD_TRAFFIC only
        // while EventType keeps its order.
        download.putInt("type", com.elderix.sdk.core.EventType.SDK_DOWNLOAD_TRAFFIC.ordinal());
        download.putLong("download_traffic", 115L);
        sdk.eventBus.dispatch(download);
        waitFor("traffic", () -> listeners.traffic.contains(115L));
    }

    /** An app's traffic listener; the SDK finds its method by reflection, so the class is public. */
    public static final class Listeners implements DownloadTrafficListener {
        final List<Long> traffic = new ArrayList<Long>();

        @Override
        public void onDownloadTaskEnded(long downloadedSize) {
            traffic.add(downloadedSize);
        }
    }

    /**
     * Counts log messages containing DISABLE_BACKGROUND_FETCH, the marker this test takes as a
     * sign of a background fetch; null messages are skipped.
     */
    private static int backgroundFetchLogs() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains("DISABLE_BACKGROUND_FETCH")) {
                n++;
            }
        }
        return n;
    }
}
