package com.cmcm.orion.picks.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.elderix.sdk.ui.view.card.CardViewsTest.find;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cmcm.orion.adsdk.AdSdkManager;
import com.cmcm.orion.picks.impl.BannerAdController;
import com.cmcm.orion.picks.webview.PicksBrowser;
import com.cmcm.stub.AdServerStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Orion banners and MRAID from OrionCommonAdView and BannerAdController, against the ad server
 * stand-in (data file stubs/ad-data/banner.json: one MRAID banner whose page calls mraid.open).
 */
@RunWith(RobolectricTestRunner.class)
public class OrionBannerTest {
    /**
     * The server answers with the content of this file; serve overwrites it before each load, so a
     * test sees only the last response written.
     */
    private static File pageFile;
    private static AdServerStub server;

    @BeforeClass
    public static void startServer() throws Exception {
        pageFile = File.createTempFile("orion-banner", ".json");
        // The server gets the path of the page file rather than its content, so rewriting the file
        // later changes what it answers.
        server = new AdServerStub("stubs/ad-data/config.json", pageFile.getPath());
        // Set before any test loads an ad, so the SDK's requests reach this server.
        System.setProperty("chargemaster.orion.host", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Records what the listener heard: the prepared view, or false for a failure. */
    private static AdEventListener recorder(final Object[] result) {
        // The array is the only channel back to the test. waitFor polls slot 0, so a test must
        // reset the slot to null before waiting on the next event, as the failure test does
        // between loads.
        return new AdEventListener() {
            @Override
            public void onViewPrepared(View view) {
                // A success stores the prepared view, which tests compare by identity with the ad
                // view they created.
                result[0] = view;
            }

            @Override
            public void onPrepareFailed() {
                // Boolean.FALSE rather than null, so a failure also ends waitFor's loop.
                result[0] = Boolean.FALSE;
            }
        };
    }

    private static void serve(String page) throws Exception {
        // Overwrites rather than appends, so an empty ad list fully replaces an earlier banner.
        Files.write(pageFile.toPath(), page.getBytes("UTF-8"));
        // The SDK is initialised again after every write.
        AdSdkManager.init(RuntimeEnvironment.getApplication(), "YOUR_AD_APP_ID", "1");
    }

    private static void waitFor(Object[] result) throws Exception {
        // Gives up after 200 rounds of about 20 ms, roughly four seconds, and returns without
        // failing, so the caller's assertion on slot 0 reports the timeout. Idling the main looper
        // each round runs the callbacks posted there from other threads.
        for (int i = 0; i < 200 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Reports are sent from a background thread: waits a little for the one asked for. */
    private static boolean requested(String start) throws Exception {
        // Polls up to 100 times at 20 ms, about two seconds. Matching by prefix lets a report
        // carry further parameters after the ones checked.
        for (int i = 0; i < 100 && server.requests.stream().noneMatch(r -> r.startsWith(start)); i++) {
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a report that arrived during the last wait still
        // counts.
        return server.requests.stream().anyMatch(r -> r.startsWith(start));
    }

    /** Loads banner.json's MRAID banner into an activity and returns its page, loaded. */
    private static WebView showBanner(Activity activity, String posId) throws Exception {
        // Serves the shipped banner response unchanged, so every caller gets the same MRAID
        // banner.
        serve(new String(Files.readAllBytes(Paths.get("stubs/ad-data/banner.json")), "UTF-8"));
        Object[] result = new Object[1];
        OrionCommonAdView adView = new OrionCommonAdView(activity, posId);
        // The listener field is set before loadAd, so the prepare callback cannot be missed.
        adView.listener = recorder(result);
        adView.loadAd();
        waitFor(result);
        // The view handed to onViewPrepared must be this ad view itself.
        assertSame(adView, result[0]);
        // Attaching the view to the activity puts the banner on screen; the WebView is searched
        // for only after the looper has run.
        activity.setContentView(adView);
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the first WebView found, depth first.
        WebView page = find(adView, WebView.class);
        assertNotNull(page);
        // Robolectric does not load the page, so onPageFinished is called by hand. The idle that
        // follows runs what the client posts in response, such as the ready call checked in the
        // first test.
        shadowOf(page).getWebViewClient().onPageFinished(page, null);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static void call(WebView page, String mraidUrl) {
        // Hands the URL to the page's WebViewClient as if the page had navigated to it; the idle
        // runs whatever is posted back to the main thread before the caller asserts.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, mraidUrl);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerFromTheServerShowsItsMraidPageWhoseCallsReachTheController() throws Exception {
        // setup() takes the activity through create, start and resume, so it can host the banner.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView page = showBanner(activity, "2476200");

        // The HTML the view loaded must carry the injected mraid object as well as the creative's
        // own mraid.open call.
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("window.mraid = {"));
        assertTrue(html.contains("mraid.open('https://game.example/landing')"));
        // Once the page has loaded, a view report for this position id is expected.
        assertTrue(requested("/report?event=view&posid=2476200"));
        // The last URL loaded is the JavaScript call to mraidbridge.notifyReadyEvent, so readiness
        // is signalled after the page has finished.
        assertEquals("javascript:mraidbridge.notifyReadyEvent();", shadowOf(page).getLastLoadedUrl());

        // the user taps the ad, whose onclick calls mraid.open
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // The landing URL arrives percent-encoded in the url parameter; the started intent must
        // carry it decoded.
        call(page, "mraid://open?url=https%3A%2F%2Fgame.example%2Flanding");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The open goes to PicksBrowser, the started activity's class.
        assertEquals(PicksBrowser.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://game.example/landing", opened.getDataString());

        // Two levels up from the page is the banner view that close is expected to hide.
        View banner = (View) page.getParent().getParent();
        call(page, "mraid://close");
        // INVISIBLE rather than GONE or removal, so the banner keeps its place in the layout.
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    public void expandedBannerKeepsItsOrientationAndCloseButtonRulesAndClosesBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView page = showBanner(activity, "2476201");
        // Kept before expanding, because expand moves the page into another parent and close must
        // put it back here.
        ViewGroup bannerContainer = (ViewGroup) page.getParent();

        // Orientation properties are only stored at this point: the activity stays unspecified
        // until the ad expands.
        call(page, "mraid://setOrientationProperties?allowOrientationChange=false&forceOrientation=landscape");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        // With shouldUseCustomClose=false the layer shows its own close button.
        call(page, "mraid://expand?shouldUseCustomClose=false");
        ViewGroup layer = (ViewGroup) page.getParent();
        assertNotSame(bannerContainer, layer);
        // The expanded layer hangs directly off the activity's content frame.
        assertSame(activity.findViewById(android.R.id.content), layer.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // The close button is the first TextView in the layer.
        TextView closeButton = find(layer, TextView.class);
        assertEquals(View.VISIBLE, closeButton.getVisibility());

        // Switching to a custom close later hides the built-in button with GONE.
        call(page, "mraid://useCustomClose?shouldUseCustomClose=true");
        assertEquals(View.GONE, closeButton.getVisibility());
        // An expanded ad may not resize: it stays full size.
        call(page, "mraid://resize?width=300&height=250&offsetX=0&offsetY=0&allowOffscreen=false");
        // A width still at MATCH_PARENT shows that the resize was ignored.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layer.getLayoutParams().width);

        // performClick runs the listener at once; the idle finishes any posted work before the
        // page's parent is checked.
        closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(bannerContainer, page.getParent());
        // Closing detaches the layer, returns the page to its banner container and resets the
        // orientation to unspecified.
        assertEquals(null, layer.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    @Test
    public void bannerWithoutFillOrNotABannerAdReachesTheFailureCallback() throws Exception {
        // An empty ads array is the no-fill case.
        serve("{\"version\":\"1\",\"ads\":[]}");
        Object[] result = new Object[1];
        // The controller is driven without a view; its unitId field must be set before bindAd.
        BannerAdController controller = new BannerAdController(RuntimeEnvironment.getApplication(), recorder(result));
        controller.unitId = "2476202";
        // bindAd(null) against the empty response must still end in onPrepareFailed.
        controller.bindAd(null);
        waitFor(result);
        assertEquals(Boolean.FALSE, result[0]);
        // Reset before the next load, because waitFor stops at once on a non-null slot.
        result[0] = null;
        // The same no-fill response through OrionCommonAdView, built with the application rather
        // than an activity as context.
        OrionCommonAdView emptyView = new OrionCommonAdView(RuntimeEnvironment.getApplication(), "2476205");
        emptyView.listener = recorder(result);
        emptyView.loadAd();
        waitFor(result);
        assertEquals(Boolean.FALSE, result[0]);

        // A banner-sized ad without the banner extension is prepared, then dropped when shown.
        serve("{\"version\":\"1\",\"offset\":1,\"ads\":[{\"title\":\"Card\",\"pkg\":\"com.example.card\","
                + "\"mt_type\":256,\"ad_type\":3,\"app_show_type\":70007,\"html\":\"PGI+YWQ8L2I+\"}]}");
        // Reset again before loading the banner-sized card.
        result[0] = null;
        OrionCommonAdView adView = new OrionCommonAdView(RuntimeEnvironment.getApplication(), "2476203");
        adView.listener = recorder(result);
        adView.loadAd();
        waitFor(result);
        // Preparation succeeds, so the listener gets the view even though the ad lacks the banner
        // extension.
        assertSame(adView, result[0]);
        result[0] = null;
        // Attaching the view to a new activity is what turns the prepared ad into a failure,
        // reported through the same listener.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(adView);
        waitFor(result);
        assertEquals(Boolean.FALSE, result[0]);
        // The status report for the dropped ad names its position and package; the extra value is
        // matched only by prefix.
        assertTrue(requested("/report?event=status&posid=2476203&pkg=com.example.card&extra="));
    }

    @Test
    public void preloadFetchesTheAdsOfThePositionWithoutShowingThem() throws Exception {
        // The same banner response as showBanner, but for position 2476204 and with no activity.
        serve(new String(Files.readAllBytes(Paths.get("stubs/ad-data/banner.json")), "UTF-8"));
        Object[] result = new Object[1];
        OrionCommonAdView adView = new OrionCommonAdView(RuntimeEnvironment.getApplication(), "2476204");
        adView.listener = recorder(result);
        adView.preloadAd();
        // Waits on the view's ads list rather than the listener, because a preload should not call
        // it. The limit is the same 200 rounds of 20 ms as waitFor.
        for (int i = 0; i < 200 && adView.ads.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The package of the first fetched ad is the one in banner.json.
        assertEquals("com.example.game", adView.ads.get(0).getPkg());
        assertTrue(requested("/report?event=status&posid=2476204&pkg=com.example.game"));
        // No child views were added: the ads are kept but nothing is shown.
        assertEquals(0, adView.getChildCount());
        // The listener heard nothing during the preload.
        assertEquals(null, result[0]);
    }
}
