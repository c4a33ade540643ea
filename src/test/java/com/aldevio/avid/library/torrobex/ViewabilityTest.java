/*
 * Robolectric tests that drive ad viewability tracking against a local test server, from
 * ViewabilityTestBase, that serves a stub script. They check that showing an ad creates one
 * session that downloads the script and reports the view's on-screen state. They check that player
 * progress and hiding reach the session's WebView, and that the download waits for the network.
 * They also check that screen-off and user-present broadcasts switch the reported app state.
 */
package com.aldevio.avid.library.torrobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import com.aldevio.avid.library.torrobex.session.internal.InternalAvidAdSession;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.ui.playback.IasViewabilityTracker;
import com.elderix.sdk.ui.playback.SlotType;
import com.elderix.sdk.ui.view.card.BaseAdView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ViewabilityTest extends ViewabilityTestBase {
    @Before
    public void setUp() {
        // The host setting is a system property, set before any ad is shown.
        System.setProperty("chargemaster.avid.host", "http://" + server.host());
        // a_2.cCT is later expected to equal the downloaded script. Starting each test at null
        // keeps a previous test's value from satisfying that check.
        a_2.cCT = null;
    }

    @After
    public void tearDown() throws InterruptedException {
        // publish tasks still under way finish, so the next test's tree walks aren't queued behind them
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String lastCommand(InternalAvidAdSession session) {
        // The tests read commands from the URLs loaded into the session's WebView; the Robolectric
        // shadow remembers the last one.
        return shadowOf(session.cDu.webView).getLastLoadedUrl();
    }

    /** A video card's tracker for the campaign, started as the card does when its ad view shows. */
    private IasViewabilityTracker showAd() throws Exception {
        AdProfile ad = videoCampaign();
        // A main-looper handler, so posted work runs when the tests idle that looper.
        IasViewabilityTracker tracker = IasViewabilityTracker.create(activity, new Handler(Looper.getMainLooper()), ad, SlotType.VIDEO);
        tracker.setAdView(adView);
        tracker.startSession(true);
        return tracker;
    }

    private static InternalAvidAdSession onlySession() {
        // Takes the first value of e.a.PU().cDA. Each test shows one ad, so there is one
        // InternalAvidAdSession to find.
        return com.aldevio.avid.library.torrobex.e.a.PU().cDA.values().iterator().next();
    }

    @Test
    public void shownVideoAdStartsASessionThatIsReportedAndEndsWithTheAd() throws Exception {
        server.serve("/avid-v2.js", Paths.get("stubs/viewability-data/avid-v2.js"));
        AdProfile profile = videoCampaign();
        BaseAdView card = showCard(profile);
        card.start();
        // the app fits the ad to its width (DisplayAd.resize), which lays out the ad's content view
        card.onTimeChanged(activity.getWindow().getDecorView().getWidth());
        final InternalAvidAdSession internal = onlySession();
        // bX must accept the card's display view.
        assertTrue(internal.bX(card.getDisplayView()));
        waitFor(() -> internal.cDN, 10);
        String script = new String(Files.readAllBytes(Paths.get("stubs/viewability-data/avid-v2.js")), "UTF-8");
        // The same text must be held in a_2.cCT and evaluated in the session's WebView, and the
        // server's first request must be for the script.
        assertEquals(script, a_2.cCT);
        assertEquals(script, shadowOf(internal.cDu.webView).getLastEvaluatedJavascript());
        assertEquals("/avid-v2.js", server.requests.get(0).uri);
        assertTrue(AvidStateWatcher.PJ().cDf);

        // the tree walk reports the ad's view on screen
        waitFor(() -> internal.adState == InternalAvidAdSession.AdState.AD_STATE_VISIBLE, 50);
        // Keeps only the quoted argument of setNativeViewState, a Base64 string that decodes to
        // the JSON view tree; its first child view is the ad's.
        String state = lastCommand(internal).replaceAll(".*setNativeViewState\\(\"(.*)\"\\).*", "$1");
        JSONObject view = new JSONObject(new String(Base64.decode(state, Base64.DEFAULT), "UTF-8")).getJSONArray("childViews").getJSONObject(0);
        assertEquals(internal.sessionContext.sessionId, view.getString("adSessionId"));
        // Width is reported in dp: a 720 px view at density 2 reports 360.
        assertEquals((int) (card.getDisplayView().getWidth() / activity.getResources().getDisplayMetrics().density), view.getInt("width"));

        // the ad goes
        card.release();
        assertTrue(com.aldevio.avid.library.torrobex.e.a.PU().cDA.isEmpty());
        assertNull(h_2.bNl);
        assertFalse(AvidStateWatcher.PJ().cDf);
    }

    @Test
    public void videoTrackerReportsThePlayersEventsAndHiddenAd() throws Exception {
        server.serve("/avid-v2.js", Paths.get("stubs/viewability-data/avid-v2.js"));
        IasViewabilityTracker tracker = showAd();
        final InternalAvidAdSession internal = onlySession();
        waitFor(() -> internal.adState == InternalAvidAdSession.AdState.AD_STATE_VISIBLE, 50);
        // With a 15000 ms duration the first quartile falls at 3750 ms, so progress at 4000 ms
        // must produce the first-quartile event.
        tracker.setDuration(15000);
        tracker.onStart(0);
        assertTrue(lastCommand(internal).contains("avidbridge.publishVideoEvent(\"AdVideoStart\")"));
        tracker.onProgress(4000);
        assertTrue(lastCommand(internal).contains("avidbridge.publishVideoEvent(\"AdVideoFirstQuartile\")"));
        // Hiding the ad view must move the session to AD_STATE_HIDDEN through a later tree walk.
        adView.setVisibility(View.GONE);
        waitFor(() -> internal.adState == InternalAvidAdSession.AdState.AD_STATE_HIDDEN, 50);
        // Completion alone removes the session from the map; release still follows for the
        // tracker.
        tracker.onComplete(15000);
        assertTrue(com.aldevio.avid.library.torrobex.e.a.PU().cDA.isEmpty());
        tracker.release();
    }

    /** The SDK stand-in's video campaign, its verification asking for a session on every showing. */
    private AdProfile videoCampaign() throws Exception {
        return campaign("cards.json", "CARD_VIDEO_GENERAL",
                new JSONObject().put("ias", new JSONArray().put(new JSONObject().put("url", "http://" + server.host() + "/verification.js").put("ratio", 1))));
    }

    @Test
    public void scriptDownloadRetriesEveryTwoSecondsOnceOnline() throws Exception {
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Saved so the same network can be restored later.
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        connectivity.setActiveNetworkInfo(null);
        IasViewabilityTracker tracker = showAd();
        // The first download attempt reaches the server even with no active network.
        waitFor(() -> server.requests.size() == 1, 0);
        // Five steps of 20 ms real time plus two seconds of looper time each, ten looper seconds
        // in all, must pass without a second request.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        assertEquals(1, server.requests.size());
        assertFalse(a_2.Pz());

        // The script is served only from here on, so a successful download can only come from a
        // later request.
        server.serve("/avid-v2.js", Paths.get("stubs/viewability-data/avid-v2.js"));
        connectivity.setActiveNetworkInfo(network);
        // Restoring the network must lead to exactly one more request, after which a_2.Pz() turns
        // true and the session's cDN is set.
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
        // Robolectric delivers broadcasts on the main looper, hence the idle before asserting.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AvidStateWatcher.PJ().isActive());
        // The inactive state must also have been pushed to the session as its last command.
        assertTrue(lastCommand(internal).contains("avidbridge.setAppState(\"inactive\")"));
        // USER_PRESENT, not SCREEN_ON, is the broadcast that switches the state back to active
        // here.
        activity.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastCommand(internal).contains("avidbridge.setAppState(\"active\")"));
        tracker.release();
    }
}
