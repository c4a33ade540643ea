/*
 * Builds a poster-width video card that assembles its whole view tree in onCardReady without
 * calling the base onCardReady. The tree holds a cover, the video container, a bottom-left
 * countdown, a top-left info strip and an optional engage area. With a sponsor label it adds a
 * sliding label and a hidden tag beside the strip. The constructor fixes the width and calls
 * getDefaultHeight, so contentHeight is ready before computeHeight or layoutContent run. Views
 * that take events are collected in eventItems, ending with the renderer and a progress tracker.
 */
package com.elderix.sdk.ui.view.c.card;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.elderix.sdk.config.ServerConfig;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.ViewType;
import com.elderix.sdk.model.asset.AssetSlot;
import com.elderix.sdk.model.asset.VideoAsset;
import com.elderix.sdk.state.DimenProvider.DimenKey;
import com.elderix.sdk.ui.VideoProgressTracker;
import com.elderix.sdk.ui.view.IconImageView;
import com.elderix.sdk.ui.view.card.CardCallback2;
import com.elderix.sdk.ui.view.slide.CountdownTextView;
import com.elderix.sdk.ui.view.slide.SlideTextView2;
import com.elderix.sdk.ui.view.ticker.CellSource;
import com.elderix.sdk.ui.view.ticker.CellStrip;
import com.elderix.sdk.util.StringUtils;
import com.elderix.sdk.util.ThreadUtils;

public final class VideoPosterCard extends EngageAreaCard {
    public VideoPosterCard(Context context, ViewType viewType, AdProfile adProfile, CardCallback2 cardCallback) {
        super(context, viewType, adProfile, cardCallback);
        // The width is set before getDefaultHeight so the height is computed for the poster width;
        // onCardReady repeats the height call.
        this.cardWidth = this.dimens.getDimen(DimenKey.CARD_POSTER_BD_W);
        getDefaultHeight();
    }

    @Override
    public final CellStrip createInfoView() {
        // The strip's content, height and margins come from a WeatherDetailCard built on this
        // card.
        CellSource source = new WeatherDetailCard(this);
        // Wrap-content width, with both margins taken from the source.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, source.getHeight());
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.topMargin = source.getTopMargin();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.leftMargin = source.getLeftMargin();
        CellStrip cellStrip = CellStrip.create(this.context, source, layoutParams);
        // Taps on the strip go to clickListener3, while the engage area uses clickListener.
        cellStrip.setOnClickListener(this.clickListener3);
        return cellStrip;
    }

    private int getCountdownMargin() {
        return this.dimens.getDimen(DimenKey.CARD_VIDEO_POSTER_COUNTDOWN_SIDE_MARGIN);
    }

    @Override
    public final CountdownTextView createCountdownView() {
        // The TEXT_SIZE dimension serves as both the view height and the text size, and the
        // countdown starts from the video asset's duration.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.dimens.getDimen(DimenKey.CARD_VIDEO_POSTER_COUNTDOWN_TEXT_WIDTH), this.dimens.getDimen(DimenKey.CARD_VIDEO_POSTER_COUNTDOWN_TEXT_SIZE));
        // The countdown sits at the bottom-left corner.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.leftMargin = getCountdownMargin();
        layoutParams.bottomMargin = getCountdownMargin();
        CountdownTextView countdownTextView = new CountdownTextView(this.context, ((VideoAsset) this.adModel.getAsset(AssetSlot.VIDEO)).duration, this.dimens.getDimen(DimenKey.CARD_VIDEO_POSTER_COUNTDOWN_TEXT_SIZE));
        countdownTextView.setLayoutParams(layoutParams);
        return countdownTextView;
    }

    @Override
    public final int computeHeight() {
        // Returns contentHeight as set by getDefaultHeight, with no border added; it is 0 if both
        // video dimensions were zero.
        return this.contentHeight;
    }

    @Override
    public final void layoutContent() {
        // Nothing happens until both parentLayout and contentView exist.
        if (this.parentLayout != null && this.contentView != null) {
            if (ServerConfig.isPreloadOn) {
                this.parentLayout.removeView(this.debugText);
                RelativeLayout.LayoutParams debugParams = createContainerParams();
                this.debugText.setLayoutParams(debugParams);
                this.parentLayout.addView(this.debugText);
            }
            // The content is removed and re-added after the debug label so the container params
            // apply and it is drawn above the label.
            this.parentLayout.removeView(this.contentView);
            RelativeLayout.LayoutParams contentParams = createContainerParams();
            this.contentView.setLayoutParams(contentParams);
            this.parentLayout.addView(this.contentView);
        }
    }

    @Override
    public final void onCardReady(RelativeLayout relativeLayout) {
        // The height is recomputed so contentHeight matches cardWidth at the moment the views are
        // built.
        getDefaultHeight();
        this.coverView = createCoverView();
        this.container = createVideoContainer();
        this.countdownView = createCountdownView();
        this.container.addView(this.countdownView);
        this.eventItems.add(this.countdownView);
        this.infoView = createInfoView();
        // The id must be set before the tag below is placed with RIGHT_OF 5000, since that rule
        // anchors on it.
        this.infoView.setId(5000);
        this.container.addView(this.infoView);
        this.eventItems.add(this.infoView);
        this.engageView = createEngageView();
        if (this.engageView != null) {
            this.engageView.setOnClickListener(this.clickListener);
            this.container.addView(this.engageView);
        }
        // Only a non-empty sponsorLabel creates the tag and the sliding label; otherwise
        // wifiTagView and extraInfoView keep the values they already held.
        if (!StringUtils.isEmpty(this.sponsorLabel)) {
            int textWidth = this.dimens.getDimen(DimenKey.CARD_VIDEO_POSTER_MARQUEE_TEXT_WIDTH);
            int tagWidth = this.dimens.getDimen(DimenKey.CARD_VIDEO_POSTER_MARQUEE_TAG_WIDTH);
            int tagHeight = this.dimens.getDimen(DimenKey.CARD_VIDEO_POSTER_MARQUEE_TAG_HEIGHT);
            int tagMarginLeft = this.dimens.getDimen(DimenKey.CARD_VIDEO_POSTER_MARQUEE_TAG_MARGIN_LEFT);
            int tagMarginTop = this.dimens.getDimen(DimenKey.CARD_VIDEO_POSTER_MARQUEE_TAG_MARGIN_TOP);
            int textSize = this.dimens.getDimen(DimenKey.CARD_VIDEO_POSTER_MARQUEE_TEXT_SIZE);
            int padding = this.dimens.getDimen(DimenKey.CARD_VIDEO_POSTER_MARQUEE_PADDING);
            int paddingRight = this.dimens.getDimen(DimenKey.CARD_VIDEO_POSTER_MARQUEE_PADDING_RIGHT);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tagWidth, tagHeight);
            layoutParams.leftMargin = tagMarginLeft;
            layoutParams.topMargin = tagMarginTop;
            layoutParams.addRule(RelativeLayout.RIGHT_OF, 5000);
            IconImageView tagView = createImageView(tagWidth, tagHeight, layoutParams);
            tagView.setBackgroundDrawable(this.resourceLoader.loadDrawable("wifi_tag.png"));
            // The tag starts fully transparent and is passed, together with the info strip, to the
            // sliding label as its siblingViews.
            tagView.setAlpha(0.0f);
            this.wifiTagView = tagView;
            String label = this.sponsorLabel;
            View[] viewArr = new View[]{this.wifiTagView, this.infoView};
            SlideTextView2 slideTextView2 = new SlideTextView2(this.context);
            slideTextView2.siblingViews = viewArr;
            slideTextView2.setBackgroundDrawable(this.resourceLoader.loadDrawable("bg_label.png"));
            slideTextView2.setTextColor(Color.WHITE);
            slideTextView2.setGravity(Gravity.CENTER_VERTICAL);
            slideTextView2.setText(label);
            slideTextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
            slideTextView2.setPadding(padding, padding, paddingRight, padding);
            slideTextView2.setLayoutParams(new RelativeLayout.LayoutParams(textWidth, -2));
            // -2 is WRAP_CONTENT, so a wrap-content label is kept to a single line and grows
            // sideways instead of wrapping.
            if (textWidth == -2) {
                slideTextView2.setSingleLine(true);
            }
            this.extraInfoView = slideTextView2;
        }
        if (this.wifiTagView != null) {
            this.container.addView(this.wifiTagView);
        }
        if (this.extraInfoView != null) {
            this.container.addView(this.extraInfoView);
            this.eventItems.add(this.extraInfoView);
        }
        // With autoRepeat on, no overlay or watch-again button is created here, and attachViews
        // receives whatever those fields already hold.
        if (!this.autoRepeat) {
            this.overlayView = createOverlayView();
            this.watchAgainButton = createWatchAgainButton();
        }
        if (!this.hideAdIcon) {
            // Both the ad icon and the sponsor icon get 200 as their last argument and join the
            // container only when not null.
            this.overlayLeft = createAdIcon(200);
            if (this.overlayLeft != null) {
                this.container.addView(this.overlayLeft);
            }
        }
        if (!this.hideSponsorIcon) {
            this.overlayRight = createSponsorIcon(this.dimens.getDimen(DimenKey.AD_SPONSOR_ICON_W), this.dimens.getDimen(DimenKey.AD_SPONSOR_ICON_H), this.dimens.getDimen(DimenKey.AD_SPONSOR_ICON_MG), 200);
            if (this.overlayRight != null) {
                this.container.addView(this.overlayRight);
            }
        }
        ThreadUtils.attachViews(relativeLayout, new View[]{this.container, this.coverView, this.overlayView, this.watchAgainButton});
        // The renderer and a new progress tracker are registered after all views, and the tracker
        // is also kept in progressBar.
        this.eventItems.add(this.adRenderer);
        VideoProgressTracker tracker = VideoProgressTracker.create(this.adModel, this.adCallback);
        this.progressBar = tracker;
        this.eventItems.add(this.progressBar);
        hideIconIfNarrow(this.cardWidth);
    }

    @Override
    public final void onLayoutChanged(int layoutId) {
        super.onLayoutChanged(layoutId);
        if (this.engageView != null) {
            this.engageView.setLayoutParams(createEngageAreaParams());
        }
    }
}
