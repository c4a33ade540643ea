/*
 * Runs an ad through the SDK end to end. setUp starts an activity, initializes the SDK and waits
 * until its config, connectivity and single profile are ready. The test then loads a DisplayAd for
 * main_feed and shows it in a container. It checks the media fetch, the ad id and the event
 * uploads that I2WAPITest's server records, then clicks the ad's icon and collects the activities
 * it starts. Finally it loads an unknown placement to get an error.
 */
package com.torrobex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.torrobex.sdk.I2WAPITest.server;
import static com.torrobex.sdk.I2WAPITest.waitFor;
import static com.elderix.sdk.ui.view.card.CardViewsTest.find;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elderix.sdk.core.SdkManager;
import com.elderix.sdk.ui.view.IconImageView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The README's display ad example against the SDK's stand-in server: the campaign's media is
 * fetched, its card shown, its impression and click uploaded; the click runs the campaign's action.
 */
@RunWith(RobolectricTestRunner.class)
public class DisplayAdTest {
    private Activity activity;

    /** One server for the class (I2WAPITest's): the SDK reads its host once, when its classes load. */
    @BeforeClass
    public static void startServer() throws Exception {
        I2WAPITest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        I2WAPITest.stopServer();
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        I2WAPITest.deviceUp();
        I2WAPI.init(app, false, true);
        final SdkManager sdk = SdkManager.getInstance(app);
        // Loading is attempted only after the SDK reports itself initialized, has an ad config,
        // has finished a connectivity update and holds exactly one profile.
        waitFor("config chain", () -> sdk.initialized && sdk.getAdConfig() != null
                && !sdk.coreHub.connectivity.isUpdating() && sdk.coreHub.dataManager.profiles.size() == 1);
    }

    @Test
    public void readmeExampleShowsTheCampaignsCardAndUploadsItsImpressionAndClick() throws Exception {
        final List<String> calls = new ArrayList<>();
        final RelativeLayout container = new RelativeLayout(activity);
        activity.setContentView(container);

        // The README's example.
        I2WAPI.onActivityResume(activity);
        final DisplayAd ad = new DisplayAd(activity, "main_feed");
        ad.setAdListener(new AdListener() {
            // On load, the ad's view is added to the container, sized to the container's width and
            // played.
            public void onAdLoaded(Ad a) { calls.add("loaded"); container.addView(ad.getView()); ad.resize(container.getWidth()); ad.play(); }
            public void onError(Ad a, AdError error) { calls.add("error " + error.getErrorCode()); }
            public void onAdImpression(Ad a) { calls.add("impression"); }
            public void onAdClicked(Ad a) { calls.add("click"); }
            public void onVideoStart(Ad a) { }
            public void onVideoProgress(Ad a, int currentTime, int totalTime) { }
            public void onVideoEnd(Ad a) { }
            public void onAdMute(Ad a) { }
            public void onAdUnmute(Ad a) { }
        });
        ad.loadAd();

        // Waits for an impression, but stops early when the first callback is anything other than
        // loaded, so an error fails the assertion below instead of running out the wait.
        waitFor("impression " + calls, () -> calls.contains("impression") || !calls.isEmpty() && !calls.get(0).equals("loaded"));
        assertEquals("loaded", calls.get(0));
        // The server logs each request line, so the poster fetch appears as this GET.
        assertTrue(server.requests.contains("GET /media/poster.png"));
        assertEquals(1001, ad.getAdId());
        assertTrue(ad.getView() instanceof ViewGroup && ad.getView().getParent() == container);
        waitFor("impression upload", () -> server.eventUploads.toString().contains("\"IMPRESSION\""));

        // A click on the ad runs the campaign's click action: its in-app page opens in the SDK's
        // browser.
        final Application app = RuntimeEnvironment.getApplication();
        final List<String> opened = new ArrayList<>();
        IconImageView icon = find(ad.getView(), IconImageView.class);
        assertNotNull("the icon's art from the SDK's assets archive", icon.getBackground());
        assertTrue(icon.performClick());
        waitFor("click " + calls, () -> calls.contains("click"));
        waitFor("the campaign's page", () -> {
            // Takes each started activity from the shadow's queue and keeps it in opened as the
            // class name plus its mUrlPath extra, because a start read once cannot be read again.
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
                opened.add(intent.getComponent().getClassName() + " " + intent.getStringExtra("mUrlPath"));
            }
            return opened.contains(WebViewActivity.class.getName() + " " + server.host() + "/landing");
        });
        // (the icon itself links to the SDK's page about its ads)
        assertTrue(opened.toString(), opened.contains(WebViewActivity.class.getName() + " " + server.host() + "/about-ads"));
        waitFor("click upload", () -> server.eventUploads.toString().contains("\"CLICK\""));

        // A placement the serving config doesn't know gets no ad.
        final List<AdError> errors = new ArrayList<>();
        DisplayAd unknown = new DisplayAd(activity, "nowhere");
        unknown.setAdListener(new AdListener() {
            public void onAdLoaded(Ad a) { }
            public void onError(Ad a, AdError error) { errors.add(error); }
            public void onAdImpression(Ad a) { }
            public void onAdClicked(Ad a) { }
            public void onVideoStart(Ad a) { }
            public void onVideoProgress(Ad a, int currentTime, int totalTime) { }
            public void onVideoEnd(Ad a) { }
            public void onAdMute(Ad a) { }
            public void onAdUnmute(Ad a) { }
        });
        unknown.loadAd();
        waitFor("error", () -> !errors.isEmpty());
        // The serving config knows main_feed but not nowhere, so the second load ends in onError
        // with the invalid-placement code.
        assertEquals(AdError.CODE_INVALID_PLACEMENT_ERROR, errors.get(0).getErrorCode());
    }
}
