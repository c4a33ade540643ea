/*
 * Builds the shared setup for the viewability tests. Before any test runs, a class-wide SDK server
 * stub starts and its host goes into a system property. Before each test, a core server stub
 * starts, an activity is shown holding a 200×100 view, and the SDK is initialized and awaited
 * until its ad config has loaded. Subclasses then load a campaign with campaign, which patches the
 * stub's data file with the live host and a chosen verification block, and put it on screen with
 * showCard. waitFor drives real threads and the main looper together, so background fetches and
 * the main-thread work they post can both finish.
 */
package com.aldevio.avid.library.torrobex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alterel.stub.CoreServer;
import com.elderix.sdk.core.SdkManager;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.ViewType;
import com.elderix.sdk.ui.view.card.BaseAdView;
import com.elderix.sdk.ui.view.card.CardFactoryRegistry;
import com.elderix.stub.SdkServerStub;
import com.torrobex.sdk.I2WAPI;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the tests of both viewability SDKs (ViewabilityTest, MoatStatusTest) start from: the SDK
 * started against its stand-in, an activity showing an ad view, and the viewability stand-in.
 */
public abstract class ViewabilityTestBase {
    /** The SDK's own stand-in, one for the class: the SDK reads its host once, when its classes load. */
    protected static SdkServerStub sdkServer;
    /**
     * A new core server for every test, stopped in stopServer; unlike sdkServer it does not depend
     * on when classes load.
     */
    protected CoreServer server;
    protected Activity activity;
    protected View adView;

    @BeforeClass
    public static void startSdkServer() throws Exception {
        sdkServer = new SdkServerStub();
        // This has to run before any test so the property is already set when the SDK's classes
        // first read it.
        System.setProperty("chargemaster.sdk.host", sdkServer.host());
    }

    @AfterClass
    public static void stopSdkServer() {
        sdkServer.stop();
    }

    @Before
    public void startSdk() throws Exception {
        server = new CoreServer();
        // setup() takes the activity through create, start and resume, so the view added below
        // sits in a resumed window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        adView = new View(activity);
        root.addView(adView, new FrameLayout.LayoutParams(200, 100));
        activity.setContentView(root);
        // the SDK started as an app starts it (a device up for more than a minute, with room for its files)
        Application app = RuntimeEnvironment.getApplication();
        // idleFor moves the looper clock ahead and also runs every task that falls due within
        // those 61 seconds, including work posted while the activity was being set up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // All three block counts are equal, so the storage directory reads as entirely free and
        // available.
        ShadowStatFs.registerStats(app.getDir("I2WSTORAGE", 0), 100000, 100000, 100000);
        I2WAPI.init(app, false, false);
        final SdkManager sdk = SdkManager.getInstance(app);
        // Step 0 means each pass runs only main-looper tasks already due, without moving the
        // clock. The wait also requires that no connectivity update is still in progress.
        waitFor(() -> sdk.initialized && sdk.getAdConfig() != null && !sdk.coreHub.connectivity.isUpdating(), 0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The campaign of this format in the SDK stand-in's data file, with this verification. */
    protected static AdProfile campaign(String file, String format, JSONObject verification) throws Exception {
        // Every {host} placeholder is replaced with the class stub's host, so URLs inside the
        // campaign reach the running stub. The path is resolved against the working directory.
        String text = new String(Files.readAllBytes(Paths.get("stubs/sdk-data/" + file)), "UTF-8").replace("{host}", sdkServer.host());
        JSONArray items = new JSONObject(text).getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            // The first item with a matching format wins, and any later item with the same format
            // is ignored.
            if (items.getJSONObject(i).getString("format").equals(format)) {
                // put replaces any verification the item already had and returns the same object,
                // so the parsed profile carries the caller's block.
                return AdProfile.fromJson(items.getJSONObject(i).put("verification", verification));
            }
        }
        // Throwing an AssertionError makes a missing format show up as a test failure.
        throw new AssertionError("no " + format + " campaign");
    }

    /** The card of a loaded ad, built as DisplayAd.loadView builds it for its placement, in the activity. */
    protected BaseAdView showCard(AdProfile profile) {
        // The factory is chosen by the profile's format, and the card is built as a stream view
        // belonging to the activity.
        BaseAdView card = CardFactoryRegistry.forType(profile.getFormat()).create(activity, ViewType.STREAM, profile, null);
        card.setAdId("main_feed");
        card.markInitialized(Integer.MIN_VALUE);
        RelativeLayout host = new RelativeLayout(activity);
        // Replacing the content view detaches the root that held adView, so afterwards only the
        // card's view is on screen.
        activity.setContentView(host);
        host.addView(card.getView());
        return card;
    }

    /** Lets background work (downloads, fetches, publish tasks) finish while the main looper's clock moves by step. */
    protected static void waitFor(BooleanSupplier condition, long step) throws InterruptedException {
        // There is a 15-second wall-clock budget. The assertTrue after the loop checks the
        // condition once more, so a condition that never holds fails the test after about 15
        // seconds.
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // The 10 ms sleep gives background threads real time to run, and idleFor then runs
            // main-looper tasks due within step milliseconds. For example, with step 100, ten
            // passes move the looper clock one second while about 100 ms of wall time pass.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
        }
        assertTrue(condition.getAsBoolean());
    }
}
