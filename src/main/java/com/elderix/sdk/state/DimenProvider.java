/*
 * Converts fixed dp sizes to pixels for the current screen, using one process-wide instance
 * created on the first getInstance call. Each DimenKey carries its dp value; getDimen multiplies
 * it by the display density and rounds, and the screen size getters read the same cached
 * DisplayMetrics.
 */
package com.elderix.sdk.state;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes of the SDK's card and browser views, in pixels for this screen (each key's dp value times
 * the density).
 */
public final class DimenProvider {

    public enum DimenKey {
        AD_ICON_SIZE(20),
        AD_SPONSOR_ICON_H(16),
        AD_SPONSOR_ICON_MG(6),
        AD_SPONSOR_ICON_W(48),
        CARD_BD_W(320),
        CARD_BORDER_SZ(2),
        CARD_L_R_PD(8),
        CARD_POSTER_BD_W(320),
        CARD_T_BTM_PD(8),
        CARD_VIDEO_HORN_SIZE(32),
        CARD_VIDEO_POSTER_COUNTDOWN_SIDE_MARGIN(8),
        CARD_VIDEO_POSTER_COUNTDOWN_TEXT_SIZE(12),
        CARD_VIDEO_POSTER_COUNTDOWN_TEXT_WIDTH(40),
        CARD_VIDEO_POSTER_MARQUEE_PADDING(4),
        CARD_VIDEO_POSTER_MARQUEE_PADDING_RIGHT(8),
        CARD_VIDEO_POSTER_MARQUEE_TAG_HEIGHT(20),
        CARD_VIDEO_POSTER_MARQUEE_TAG_MARGIN_LEFT(8),
        CARD_VIDEO_POSTER_MARQUEE_TAG_MARGIN_TOP(8),
        CARD_VIDEO_POSTER_MARQUEE_TAG_WIDTH(48),
        CARD_VIDEO_POSTER_MARQUEE_TEXT_SIZE(12),
        CARD_VIDEO_POSTER_MARQUEE_TEXT_WIDTH(200),
        CARD_V_COUNTDOWN_T_MG(8),
        EXPANDABLE_VIDEO_COUNTDOWN_RIGHT_MARGIN(8),
        EXPANDABLE_VIDEO_COUNTDOWN_TEXT_SIZE(12),
        EXPANDABLE_VIDEO_COUNTDOWN_TEXT_WIDTH(40),
        MQ_TAG_H(20),
        M_TAG_W(48),
        NATIVE_VIDEO_SPEAKER_COUNDOWN_HEIGHT(24),
        NATIVE_VIDEO_SPEAKER_COUNDOWN_LEFT_MARGIN(8),
        WATCH_AGAIN_HEIGHT(40),
        WATCH_AGAIN_WIDTH(120),
        WEB_TITLE_MG_L(16),
        WEB_TITLE_W(240),
        WEB_TITLE_W2(200);

        /**
         * Size in density-independent pixels.
         */
        final int dp;

        DimenKey(int dp) {
            this.dp = dp;
        }
    }

    /**
     * Created once; contexts passed to later getInstance calls are ignored.
     */
    private static DimenProvider instance = null;
    private final DisplayMetrics metrics;

    private DimenProvider(Context context) {
        this.metrics = context.getResources().getDisplayMetrics();
    }

    /**
     * Synchronized so two threads cannot both create an instance.
     */
    public static synchronized DimenProvider getInstance(Context context) {
        if (instance == null) {
            // The application context is preferred so the cached instance does not keep the
            // caller's context, such as an Activity, reachable.
            instance = new DimenProvider(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public int getDimen(DimenKey key) {
        // Rounds to the nearest pixel, e.g. AD_ICON_SIZE 20 dp at density 2.75 gives 55 px and
        // CARD_BORDER_SZ 2 dp at 1.5 gives 3 px.
        return Math.round(key.dp * metrics.density);
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        return metrics.heightPixels;
    }
}
