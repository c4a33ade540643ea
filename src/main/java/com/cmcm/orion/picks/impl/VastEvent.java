/*
 * Lists the tracking events the SDK reports, each with a numeric code, and maps tracking names
 * found in VAST XML to these constants. VastTracker looks up report urls in VastModel by these
 * constants and sends the code as the "event" parameter of its own play reports.
 */
package com.cmcm.orion.picks.impl;

import android.text.TextUtils;

public enum VastEvent {
    CREATE_VIEW(0),
    SHOW(1),
    PLAY_COMPLETE(2),
    PUSH_BACK(3),
    PAUSE(4),
    FIRSTQUARTILE(5),
    MIDPOINT(6),
    THIRDQUARTILE(7),
    MUTE(8),
    UNMUTE(9),
    ERROR(10),
    RESUME(11),
    FULL_SCREEN(12),
    EXIT_FULL_SCREEN(13),
    IMPRESSION(14),
    START(15),
    CLOSE(16),
    CLICK_TRACKING(17),
    COMPANION_CREATE_VIEW(20),
    COMPANION_CLICK_TRACKING(21),
    PROGRESS(22),
    SKIP(23);

    /**
     * Code sent in reports; the values skip 18 and 19, so it differs from ordinal() after
     * CLICK_TRACKING, e.g. COMPANION_CREATE_VIEW has ordinal 18 but order 20.
     */
    final int order;

    private VastEvent(int value) {
        this.order = value;
    }

    /**
     * Matches with exact, case-sensitive equals and returns null for null, empty or unknown names,
     * e.g. "Complete" or "firstquartile". Element-style names ("ClickTracking", "Error",
     * "Impression", "CompanionClickTracking") are capitalised while event attribute names are
     * lower camel case. No name maps to SHOW, PUSH_BACK or COMPANION_CREATE_VIEW.
     */
    public static VastEvent fromTrackingName(String trackingName) {
        VastEvent event = null;
        if (!TextUtils.isEmpty(trackingName)) {
            if ("creativeView".equals(trackingName)) {
                event = CREATE_VIEW;
            } else if ("start".equals(trackingName)) {
                event = START;
            } else if ("firstQuartile".equals(trackingName)) {
                event = FIRSTQUARTILE;
            } else if ("midpoint".equals(trackingName)) {
                event = MIDPOINT;
            } else if ("thirdQuartile".equals(trackingName)) {
                event = THIRDQUARTILE;
            } else if ("complete".equals(trackingName)) {
                event = PLAY_COMPLETE;
            } else if ("close".equals(trackingName)) {
                event = CLOSE;
            } else if ("pause".equals(trackingName)) {
                event = PAUSE;
            } else if ("resume".equals(trackingName)) {
                event = RESUME;
            } else if ("mute".equals(trackingName)) {
                event = MUTE;
            } else if ("unmute".equals(trackingName)) {
                event = UNMUTE;
            } else if ("fullscreen".equals(trackingName)) {
                event = FULL_SCREEN;
            } else if ("exitFullscreen".equals(trackingName)) {
                event = EXIT_FULL_SCREEN;
            } else if ("ClickTracking".equals(trackingName)) {
                event = CLICK_TRACKING;
            } else if ("Error".equals(trackingName)) {
                event = ERROR;
            } else if ("Impression".equals(trackingName)) {
                event = IMPRESSION;
            } else if ("CompanionClickTracking".equals(trackingName)) {
                event = COMPANION_CLICK_TRACKING;
            } else if ("progress".equals(trackingName)) {
                event = PROGRESS;
            } else if ("skip".equals(trackingName)) {
                event = SKIP;
            }
        }

        return event;
    }
}
