/*
 * An info strip that keeps InfoCellSource's images and cell sizes but takes its height and margins
 * from the poster marquee dimensions.
 */
package com.elderix.sdk.ui.view.c.card;

import com.elderix.sdk.state.DimenProvider.DimenKey;
import com.elderix.sdk.ui.view.card.CardVideoView;
import com.elderix.sdk.ui.view.card.InfoCellSource;

/** The info strip of a poster video card: placed and sized by the poster's marquee dimensions. */
final class WeatherDetailCard extends InfoCellSource {
    WeatherDetailCard(CardVideoView card) {
        super(card);
    }

    /**
     * Only these three values change; cell width, cell height and image sizes still come from the
     * inherited speaker dimension.
     */
    @Override
    public int getHeight() { return card.dimens.getDimen(DimenKey.CARD_VIDEO_POSTER_MARQUEE_TAG_HEIGHT); }
    @Override
    public int getTopMargin() { return card.dimens.getDimen(DimenKey.CARD_VIDEO_POSTER_MARQUEE_TAG_MARGIN_TOP); }
    @Override
    public int getLeftMargin() { return card.dimens.getDimen(DimenKey.CARD_VIDEO_POSTER_MARQUEE_TAG_MARGIN_LEFT); }
}
