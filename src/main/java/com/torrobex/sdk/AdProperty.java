/*
 * String keys for optional ad settings. The value of each constant is spelled exactly like the
 * constant's own name, so code can use either the constant or its literal text as the same key.
 */
package com.torrobex.sdk;

/** Specify additional property for an ad.*/
public class AdProperty {
    /** Switch for auto play. */
    public static final String AUTO_PLAY = "AUTO_PLAY";
    public static final String VIDEO_AUTO_REPEAT = "VIDEO_AUTO_REPEAT";
    public static final String AUTO_CONTROL_VOLUME = "AUTO_CONTROL_VOLUME";
    public static final String HIDE_WIFITAG = "HIDE_WIFITAG";
    public static final String SILENT_START = "SILENT_START";
    public static final String HIDE_AD_ICON = "HIDE_AD_ICON";
    public static final String HIDE_SPEAKER = "HIDE_SPEAKER";
    public static final String HIDE_COUNTDOWN = "HIDE_COUNTDOWN";
    public static final String TOUCH_EFFECT = "TOUCH_EFFECT";
}
