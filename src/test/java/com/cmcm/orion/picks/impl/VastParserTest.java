/*
 * Checks VAST parsing by running VastStartTask directly on the test thread with a VastParser whose
 * adRequest is built from a small ad JSON. For each callback, parse records one string: the media
 * URL, the click-through and the start tracking URLs on success, or "failed" with the code on
 * failure. Each test therefore compares a single string.
 */
package com.cmcm.orion.picks.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cmcm.orion.adsdk.AdSdkManager;
import com.cmcm.orion.adsdk.InternalAdError;
import com.cmcm.orion.picks.util.AdItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VastParserTest {
    /**
     * A minimal inline VAST 2.0 ad: one linear creative of 15 seconds with start and complete
     * tracking, a click-through and one progressive mp4 media file. Tests build variants from it
     * by string replacement, so the text "ad.mp4<" and the MediaFiles element must stay as
     * written.
     */
    private static final String VAST = "<VAST version=\"2.0\"><Ad id=\"1\"><InLine><AdTitle>Game</AdTitle><Creatives>"
            + "<Creative><Linear><Duration>00:00:15</Duration><TrackingEvents>"
            + "<Tracking event=\"start\">https://track.example/start</Tracking>"
            + "<Tracking event=\"complete\">https://track.example/complete</Tracking></TrackingEvents>"
            + "<VideoClicks><ClickThrough>https://game.example/</ClickThrough></VideoClicks>"
            + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\">"
            + "https://cdn.example/ad.mp4</MediaFile></MediaFiles></Linear></Creative>"
            + "</Creatives></InLine></Ad></VAST>";

    /** Parses the xml as the material loader starts it and returns what the callback was told. */
    private static String parse(String xml) throws Exception {
        // Set on every call, before init, so each parse starts from the same host and SDK state.
        System.setProperty("chargemaster.orion.host", "http://127.0.0.1:9");
        AdSdkManager.init(RuntimeEnvironment.getApplication(), "YOUR_AD_APP_ID", "1");
        VastParser parser = new VastParser();
        // adRequest is filled before the task runs, with position id 2476100.
        parser.adRequest = AdItem.fromJson(new JSONObject("{\"title\":\"Game\",\"pkg\":\"com.example.game\"}"), "2476100", "1");
        final List<String> result = new ArrayList<>();
        // run() is called directly instead of starting a thread, so the parse is synchronous; the
        // main looper is idled afterwards for anything posted there.
        new VastStartTask(parser, xml, new PicksCallback() {
            @Override
            public void onDataReady(VastModel vast) {
                result.add(vast.getVideoUrl(RuntimeEnvironment.getApplication()) + " " + vast.getClickThrough()
                        + " " + vast.getReportEventUrls().get(VastEvent.fromTrackingName("start")));
            }

            @Override
            public void onDataFailed(VastModel vast, InternalAdError error, int code) {
                result.add("failed " + code);
            }
        }).run();
        shadowOf(Looper.getMainLooper()).idle();
        // Joined with commas, so two callbacks give two entries and fail the equality checks.
        return String.join(",", result);
    }

    @Test
    public void inlineVastGivesItsMediaClickAndTracking() throws Exception {
        // The variant turns "ad.mp4<" into "ad.mp4?v=2<", so only the media URL changes and it
        // must still be chosen.
        assertEquals("https://cdn.example/ad.mp4 https://game.example/ [https://track.example/start]", parse(VAST));
        // a media url with a query string is still an mp4
        assertEquals("https://cdn.example/ad.mp4?v=2 https://game.example/ [https://track.example/start]",
                parse(VAST.replace("ad.mp4<", "ad.mp4?v=2<")));
    }

    @Test
    public void vastWithoutMediaFails() throws Exception {
        // Removes the whole MediaFiles element. The greedy regex is harmless here because there is
        // only one such element.
        String noMedia = VAST.replaceAll("<MediaFiles>.*</MediaFiles>", "");
        // startsWith leaves room for any text that follows the code.
        assertTrue(parse(noMedia).startsWith("failed 401"));
    }
}
