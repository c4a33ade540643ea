/*
 * Supplies the images and sizes of a video card's info strip. Every size is derived from the
 * card's dimension provider at the time of the call, so a change of dimensions takes effect on the
 * next read.
 */
package com.elderix.sdk.ui.view.card;

import android.graphics.drawable.Drawable;

import com.elderix.sdk.state.DimenProvider.DimenKey;
import com.elderix.sdk.ui.view.ticker.CellSource;

/**
 * The info strip of a video card: the sound-on image while sound plays, sound-off while idle, on
 * the label background, sized by the card's marquee dimensions.
 */
public class InfoCellSource implements CellSource {
    protected final CardVideoView card;

    public InfoCellSource(CardVideoView card) {
        this.card = card;
    }

    /**
     * Top and bottom use the same label image.
     */
    public Drawable getTopDrawable() { return card.resourceLoader.loadDrawable("bg_label.png"); }
    public Drawable getBottomDrawable() { return card.resourceLoader.loadDrawable("bg_label.png"); }
    public Drawable getLoadingDrawable() { return card.resourceLoader.loadDrawable("stream_audio_on.png"); }
    public Drawable getIdleDrawable() { return card.resourceLoader.loadDrawable("stream_audio_off.png"); }
    /**
     * All cell sizes derive from one dimension h: width h, height 2h, image h/2 and base offset
     * h/4. For example, h = 30 gives 30, 60, 15 and 7, the last two rounded down by integer
     * division.
     */
    public int getCellWidth() { return card.dimens.getDimen(DimenKey.NATIVE_VIDEO_SPEAKER_COUNDOWN_HEIGHT); }
    public int getCellHeight() { return card.dimens.getDimen(DimenKey.NATIVE_VIDEO_SPEAKER_COUNDOWN_HEIGHT) * 2; }
    public int getImageHeight() { return card.dimens.getDimen(DimenKey.NATIVE_VIDEO_SPEAKER_COUNDOWN_HEIGHT) / 2; }
    public int getBaseOffset() { return card.dimens.getDimen(DimenKey.NATIVE_VIDEO_SPEAKER_COUNDOWN_HEIGHT) / 4; }
    public int getOverlap() { return 0; }
    public int getHeight() { return card.dimens.getDimen(DimenKey.NATIVE_VIDEO_SPEAKER_COUNDOWN_HEIGHT); }
    /**
     * The top margin comes from a separate countdown dimension; subclasses may override the height
     * and both margins.
     */
    public int getTopMargin() { return card.dimens.getDimen(DimenKey.CARD_V_COUNTDOWN_T_MG); }
    public int getLeftMargin() { return card.dimens.getDimen(DimenKey.NATIVE_VIDEO_SPEAKER_COUNDOWN_LEFT_MARGIN); }
}
