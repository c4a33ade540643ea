/*
 * Builds a borderless poster card whose image, optional debug label and content view are all
 * pinned to the view with id 10001. The width comes from the CARD_POSTER_BD_W dimension at
 * construction. computeHeight zeroes the border and reports contentHeight, and attachExtras adds
 * nothing. layoutContent re-parents the label and content under the new alignment rules, and does
 * nothing unless parentLayout, contentView and imageView are all set.
 */
package com.elderix.sdk.ui.view.c.card;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elderix.sdk.config.ServerConfig;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.ViewType;
import com.elderix.sdk.state.DimenProvider.DimenKey;
import com.elderix.sdk.ui.view.card.CardCallback2;

public final class CardPosterBd extends PosterCardBase {
    public CardPosterBd(Context context, ViewType viewType, AdProfile adProfile,
            CardCallback2 cardCallback) {
        super(context, viewType, adProfile, cardCallback);
        // The width is fixed from the dimension table as soon as the base constructor returns.
        this.cardWidth = this.dimens.getDimen(DimenKey.CARD_POSTER_BD_W);
    }

    @Override
    protected final void attachExtras(ViewGroup viewGroup) {
    }

    @Override
    public final int computeHeight() {
        // The border is zeroed as a side effect of measuring, so the returned height is
        // contentHeight with no border added.
        this.borderSize = 0;
        return this.contentHeight;
    }

    @Override
    public final void layoutContent() {
        if (this.parentLayout != null && this.contentView != null
                && this.imageView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.imageView.getLayoutParams();
            // All four edges follow view 10001.
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, 10001);
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 10001);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 10001);
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, 10001);
            // The debug label is only removed and re-added when ServerConfig.isPreloadOn is set.
            if (ServerConfig.isPreloadOn) {
                this.parentLayout.removeView(this.debugText);
                this.debugText.setLayoutParams(layoutParams);
                this.parentLayout.addView(this.debugText);
            }
            // Removing and re-adding the content view makes the new alignment rules take effect.
            // It also puts the content after the debug label in the child order, so it draws on
            // top.
            this.parentLayout.removeView(this.contentView);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.imageView.getLayoutParams();
            layoutParams2.addRule(RelativeLayout.ALIGN_LEFT, 10001);
            layoutParams2.addRule(RelativeLayout.ALIGN_RIGHT, 10001);
            layoutParams2.addRule(RelativeLayout.ALIGN_BOTTOM, 10001);
            layoutParams2.addRule(RelativeLayout.ALIGN_TOP, 10001);
            this.contentView.setLayoutParams(layoutParams2);
            this.parentLayout.addView(this.contentView);
        }
    }
}
