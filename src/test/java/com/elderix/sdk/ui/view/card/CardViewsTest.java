/*
 * Robolectric tests of the SDK's ad cards against campaign JSON from a local test server. setUp
 * initializes the SDK and waits until its config has loaded and one profile is known. card() then
 * picks a campaign by format from the data files, parses it into an AdProfile and asks the factory
 * registered for that format for a card that reports to a Recorder. Each test drives a card
 * through start, the main looper's clock, clicks, the VPAID page's JavaScript bridge or
 * Robolectric's media player, and checks the callback names the Recorder collected.
 */
package com.elderix.sdk.ui.view.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.torrobex.sdk.I2WAPITest.server;
import static com.torrobex.sdk.I2WAPITest.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.elderix.sdk.core.SdkManager;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.ViewType;
import com.elderix.sdk.model.asset.AssetSlot;
import com.elderix.sdk.model.asset.VideoAsset;
import com.elderix.sdk.ui.view.VideoTextureView;
import com.elderix.sdk.model.actions.TriggerResponse;
import com.elderix.sdk.player.WebViewPlayer;
import com.elderix.sdk.ui.view.IconImageView;
import com.elderix.sdk.ui.view.c.card.CardPosterBd;
import com.elderix.sdk.ui.view.c.card.EngageAreaCard;
import com.elderix.sdk.ui.view.c.card.VideoHornCard;
import com.elderix.sdk.ui.view.c.card.VideoPosterCard;
import com.elderix.sdk.ui.view.c.card.VpaidView;
import com.torrobex.sdk.I2WAPI;
import com.torrobex.sdk.I2WAPITest;
import com.torrobex.sdk.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The cards of the stand-in's campaigns as their factories build them: each type shows and
 * reports its impression, the ad icon's click opens the in-app browser, the VPAID page's calls
 * reach the card through the "cesdk" bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class CardViewsTest {
    /**
     * Replaced in setUp before every test; cards are created with it as their context, and their
     * views are set as its content.
     */
    private Activity activity;

    /** One server for the class (I2WAPITest's): the SDK reads its host once, when its classes load. */
    @BeforeClass
    public static void startServer() throws Exception {
        I2WAPITest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        // Stops the shared server once every test of the class has run.
        I2WAPITest.stopServer();
    }

    @Before
    public void setUp() throws Exception {
        // A plain resumed Activity is enough to host card views.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        I2WAPITest.deviceUp();
        I2WAPI.init(app, false, true);
        final SdkManager sdk = SdkManager.getInstance(app);
        // The condition waited on is: SDK initialized, an ad config present, connectivity no
        // longer updating and exactly one profile stored. The tests therefore begin only after the
        // whole startup chain has settled.
        waitFor("config chain", () -> sdk.initialized && sdk.getAdConfig() != null
                && !sdk.coreHub.connectivity.isUpdating() && sdk.coreHub.dataManager.profiles.size() == 1);
    }

    /** Records what a card reports to its ad. */
    static final class Recorder implements CardCallback2 {
        /**
         * Call names in arrival order, with repeats kept; tests check them with contains, so
         * neither order nor counts are asserted.
         */
        final List<String> calls = new ArrayList<>();
        public void onStart() { calls.add("start"); }
        public void onStop() { calls.add("stop"); }
        public void onClick(String token) { calls.add("click"); }
        public void onMute(String token) { calls.add("mute"); }
        public void onUnmute(String token) { calls.add("unmute"); }
        public void onReplay(String token) { calls.add("replay"); }
        public void onImpression(String token) { calls.add("impression"); }
        public void onViewableImpression(String token) { calls.add("viewable"); }
        public void onQuartileStart() { calls.add("quartile start"); }
        public void onFirstQuartile() { calls.add("first quartile"); }
        public void onMidpoint() { calls.add("midpoint"); }
        public void onThirdQuartile() { calls.add("third quartile"); }
        public void onComplete() { calls.add("complete"); }
        public void onVideoStart() { calls.add("video start"); }
        public void onVideoEnd() { calls.add("video end"); }
        /**
         * Progress and tracking calls are not recorded, so tests see playback only through the
         * quartile, start and end callbacks.
         */
        public void onVideoProgress(int currentMillis, int totalMillis) { }
        public void onRewind() { calls.add("rewind"); }
        public void onVideoTracking(List<String> urls) { }
        public void onPause() { calls.add("pause"); }
        public void onResume() { calls.add("resume"); }
        /**
         * The "error " prefix lets the viewability test reject any custom event.
         */
        public void onCustomEvent(String errorCode) { calls.add("error " + errorCode); }
        public void onViewAttached() { calls.add("attached"); }
        public void onAdMarkerClick() { calls.add("marker click"); }
    }

    /** A campaign of the stand-in's data files, as the server hands it out. */
    private JSONObject campaign(String format) throws Exception {
        // The files are searched in this order, and the first item whose format matches wins.
        for (String file : new String[] {"ad_source.json", "cards.json"}) {
            // The path is relative to the test's working directory; each {host} placeholder
            // becomes the running server's host, so the campaign's URLs point at it.
            String text = new String(Files.readAllBytes(Paths.get("stubs/sdk-data", file)), StandardCharsets.UTF_8)
                    .replace("{host}", server.host());
            JSONArray items = new JSONObject(text).getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                if (items.getJSONObject(i).getString("format").equals(format)) {
                    return items.getJSONObject(i);
                }
            }
        }
        // No file holds the format, so the test fails with the format as the message.
        throw new AssertionError(format);
    }

    private BaseAdView card(String format, Recorder recorder) throws Exception {
        AdProfile profile = AdProfile.fromJson(campaign(format));
        // The factory is chosen by the parsed profile's format, and every card is built for
        // ViewType.STREAM.
        BaseAdView card = CardFactoryRegistry.forType(profile.getFormat()).create(activity, ViewType.STREAM, profile, recorder);
        card.markInitialized(Integer.MIN_VALUE);
        return card;
    }

    @Test
    public void eachCardTypeIsBuiltByItsFactoryAndReportsItsImpression() throws Exception {
        // Parallel to the next array: index i of a format must match index i of its expected card
        // class, so both arrays need the same length and order.
        String[] formats = {"CARD_IMAGE_POSTER", "CARD_VIDEO_GENERAL", "CARD_VIDEO_POSTER", "CARD_VIDEO_VAST", "CARD_VIDEO_VPAID"};
        Class<?>[] cards = {CardPosterBd.class, EngageAreaCard.class, VideoPosterCard.class, VideoHornCard.class, VpaidView.class};
        FrameLayout container = new FrameLayout(activity);
        // The container is made the content so that every card view added to it is attached to the
        // activity's window.
        activity.setContentView(container);
        for (int i = 0; i < formats.length; i++) {
            Recorder recorder = new Recorder();
            BaseAdView card = card(formats[i], recorder);
            // Using the format as the message names the entry that failed.
            assertEquals(formats[i], cards[i], card.getClass());
            assertNotNull(formats[i], card.getView());
            container.addView(card.getView());
            card.start();
            // Runs the work the card posted on the main looper, which is where its impression is
            // reported.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(formats[i] + " " + recorder.calls, recorder.calls.contains("impression"));
        }
    }

    @Test
    public void cardKeptOnScreenReportsItsViewableImpression() throws Exception {
        Recorder recorder = new Recorder();
        BaseAdView card = card("CARD_IMAGE_POSTER", recorder);
        activity.setContentView(card.getView());
        // as a serving config with "auto_flush": true sets it: the viewability timer decides
        card.adRenderer.autoFlush = true;
        card.start();
        card.startViewabilityTimer();
        // Advances the clock 100 ms past the renderer's timeout so the viewability timer has
        // surely fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(card.adRenderer.viewTimeout + 100));
        assertTrue(recorder.calls.toString(), recorder.calls.contains("viewable"));
        // Any callback named "error …" counts as a failure, even when the viewable impression
        // arrived.
        assertTrue(recorder.calls.toString(), recorder.calls.stream().noneMatch(call -> call.startsWith("error")));
    }

    @Test
    public void shownCardIsTrackedAndHiddenCardIsNot() throws Exception {
        BaseAdView card = card("CARD_IMAGE_POSTER", new Recorder());
        CardVisibilityListener listener = new CardVisibilityListener(card);
        // Set to the opposite of the expected states, so the later assertions show that the
        // listener changed them.
        card.started = true;
        card.viewability = null;
        listener.onShown();
        assertNotNull("tracked: the tracker measured it", card.viewability);
        assertTrue(card.started);
        listener.onHidden();
        // Hiding the card must clear the started flag that onShown left set.
        assertFalse(card.started);
    }

    /** The first view of the given type under view, depth first (DisplayAdTest's too). */
    public static <T extends View> T find(View view, Class<T> type) {
        // The view itself counts, so a match at the root is returned before its children are
        // searched.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order, each subtree fully before the next; the first
            // hit is returned, or null when nothing in the subtree matches.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void clickOnTheAdIconOpensItsPageInTheInAppBrowser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Recorder recorder = new Recorder();
        BaseAdView card = card("CARD_IMAGE_POSTER", recorder);
        activity.setContentView(card.getView());

        assertTrue(find(card.getView(), IconImageView.class).performClick());
        // Robolectric hands back and removes the next recorded start, or returns null when none is
        // left.
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), browser.getComponent().getClassName());
        // The in-app browser gets its page as the absolute URL in the "mUrlPath" extra.
        assertEquals(server.host() + "/about-ads", browser.getStringExtra("mUrlPath"));
        assertTrue(recorder.calls.toString(), recorder.calls.contains("click"));

        // the browser shows the page it is given
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, browser).setup().get();
        // Builds the browser from the captured intent and finds its WebView under the decor view
        // to read what it loaded.
        assertEquals(server.host() + "/about-ads", shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());

        // a target that is not a web page goes to the app that handles it
        TriggerResponse.openTarget(true, app, null, "market://details?id=com.example", null);
        // The intent here is the one openTarget just started for the market link.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=com.example", view.getDataString());

        // a click target that no installed app handles opens nothing, and the tap doesn't crash
        shadowOf(app).checkActivities(true);
        card.clickUrl = "market://details?id=com.example";
        find(card.getView(), IconImageView.class).performClick();
        // Reaching this line means the click returned without the exception escaping, and nothing
        // was started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void vpaidPageReachesTheCardThroughTheCesdkBridge() throws Exception {
        Recorder recorder = new Recorder();
        BaseAdView card = card("CARD_VIDEO_VPAID", recorder);
        activity.setContentView(card.getView());
        // For the VPAID card, the display view is the WebView that hosts the ad page.
        WebView page = (WebView) card.getDisplayView();
        // The loaded URL carries the video's path in a "#video_path=" fragment.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("#video_path="));
        // The shadow returns the object the card registered as JavaScript interface "cesdk", here
        // its WebViewPlayer.
        WebViewPlayer bridge = (WebViewPlayer) shadowOf(page).getJavascriptInterface("cesdk");

        card.start();
        shadowOf(Looper.getMainLooper()).idle();
        // Starting the card and running the looper must leave the bridge marked started.
        assertTrue(bridge.isStarted());
        // what the page's script calls once loaded, then when its video ends
        bridge.updateDuration(15f);
        bridge.onPrepared();
        // 300 ms of clock lets delayed posts from the bridge reach the Recorder.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(recorder.calls.toString(), recorder.calls.contains("video start"));
        assertTrue(recorder.calls.toString(), recorder.calls.contains("quartile start"));
        // the page reports its position; the card passes the quartiles of the 15 s video (its length
        // is read when the ad reports an event, as DisplayAd does with the impression)
        card.getSlotIndex();
        // For 15 s the quarter marks are 3.75, 7.5 and 11.25 s, so 4, 8 and 12 each pass one more
        // mark; the 250 ms of clock after each lets its callback through.
        for (float second : new float[] {4f, 8f, 12f}) {
            bridge.onProgressChange(second);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertTrue(recorder.calls.toString(), recorder.calls.containsAll(Arrays.asList("first quartile", "midpoint", "third quartile")));
        // Progress at the full 15 s plus the page's completion call must produce both the complete
        // and the video end callbacks.
        bridge.onProgressChange(15f);
        bridge.onComplete();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(recorder.calls.toString(), recorder.calls.containsAll(Arrays.asList("complete", "video end")));
    }

    @Test
    public void videoCardPlaysItsFileThroughTheMediaPlayerAndPassesTheQuartiles() throws Exception {
        Recorder recorder = new Recorder();
        BaseAdView card = card("CARD_VIDEO_GENERAL", recorder);
        activity.setContentView(card.getView());
        // Robolectric's media player doesn't decode: it is told the stored file's length
        String file = ((CardVideoView) card).buildCoverUrl((VideoAsset) card.adModel.getAsset(AssetSlot.VIDEO));
        // MediaInfo(15000, 0) gives the file a 15,000 ms length with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new ShadowMediaPlayer.MediaInfo(15000, 0));
        card.getSlotIndex();

        card.start();
        // the video starts once its view has a surface
        VideoTextureView video = find(card.getView(), VideoTextureView.class);
        // The listener is called directly with a 640 by 360 surface, which starts playback.
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(recorder.calls.toString(), recorder.calls.containsAll(Arrays.asList("video start", "quartile start")));
        // 80 steps of 200 ms advance 16,000 ms, past the 15,000 ms length, so every quartile, the
        // completion and the end are reached.
        for (int i = 0; i < 80; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue(recorder.calls.toString(), recorder.calls.containsAll(
                Arrays.asList("first quartile", "midpoint", "third quartile", "complete", "video end")));
    }
}
