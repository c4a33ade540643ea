/*
 * Builds a video card with a square sound-toggle icon in its top-left corner, no info strip, and a
 * white cover image stretched over the video area. onCardReady builds on the base card. It adds
 * the toggle, a countdown, and a tag when there is a sponsor label, then creates the cover and
 * attaches everything to the host layout. The toggle's image is chosen from soundOn at build time
 * and swapped by onPrepare and onPlay. onLayoutChanged recomputes the container, video and cover
 * params, so it relies on onCardReady having created the container and cover first.
 */
package com.elderix.sdk.ui.view.c.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.ViewType;
import com.elderix.sdk.model.asset.AssetSlot;
import com.elderix.sdk.model.asset.VideoAsset;
import com.elderix.sdk.state.DimenProvider.DimenKey;
import com.elderix.sdk.ui.view.IconImageView;
import com.elderix.sdk.ui.view.VideoTextureView;
import com.elderix.sdk.ui.view.card.CardCallback2;
import com.elderix.sdk.ui.view.card.CardVideoView;
import com.elderix.sdk.ui.view.slide.CountdownTextView;
import com.elderix.sdk.ui.view.ticker.CellStrip;
import com.elderix.sdk.util.ThreadUtils;

public class VideoHornCard extends CardVideoView {
    public VideoHornCard(Context context, ViewType viewType, AdProfile adProfile, CardCallback2 cardCallback) {
        super(context, viewType, adProfile, cardCallback);
    }

    @Override
    public void onCardReady(RelativeLayout relativeLayout) {
        super.onCardReady(relativeLayout);
        // The toggle is a square whose side is the CARD_VIDEO_HORN_SIZE dimension, anchored at the
        // parent's top-left.
        int size = this.dimens.getDimen(DimenKey.CARD_VIDEO_HORN_SIZE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        IconImageView imageToggleView = new IconImageView(this.context, size, size, (byte) 0);
        imageToggleView.setLayoutParams(layoutParams);
        // The icon starts with the off image while soundOn is true and with the on image
        // otherwise; taps go to clickListener3.
        imageToggleView.setBackgroundDrawable(this.resourceLoader.loadDrawable(this.soundOn ? "stream_audio_off.png" : "stream_audio_on.png"));
        imageToggleView.setOnClickListener(this.clickListener3);
        // The toggle is kept in extraView so onPrepare and onPlay can later swap its image.
        this.extraView = imageToggleView;
        this.container.addView(this.extraView);
        // The countdown is added to both the container and eventItems; when createCountdownView
        // returns null, neither happens.
        this.countdownView = createCountdownView();
        if (this.countdownView != null) {
            this.container.addView(this.countdownView);
            this.eventItems.add(this.countdownView);
        }
        if (hasSponsorLabel()) {
            addWifiTag();
        }
        // The cover is created just before attaching, so the view handed to attachViews is the one
        // built by createCoverView below.
        this.coverView = createCoverView();
        ThreadUtils.attachViews(relativeLayout, new View[]{this.container, this.coverView, this.overlayView, this.watchAgainButton});
        attachExtras(relativeLayout);
        hideIconIfNarrow(this.cardWidth);
    }

    @Override
    public final ImageView createCoverView() {
        // The cover is as wide as the card, takes its height from getScaledMediaSize for the video
        // slot, and is top-aligned with the view with id 10001.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.cardWidth, getScaledMediaSize(AssetSlot.VIDEO));
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, 10001);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ImageView imageView = new ImageView(this.context);
        // FIT_XY stretches the cover to these bounds without keeping its aspect ratio.
        imageView.setBackgroundColor(Color.WHITE);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(layoutParams);
        loadIconImage(AssetSlot.COVER, imageView);
        return imageView;
    }

    @Override
    public final RelativeLayout createVideoLayout(VideoTextureView videoLayoutSource) {
        RelativeLayout videoLayout = super.createVideoLayout(videoLayoutSource);
        // The view with id 200 inside the video layout, when present, gets the same click listener
        // as the card.
        View logoView = videoLayout.findViewById(200);
        if (logoView != null) {
            logoView.setOnClickListener(this.clickListener);
        }
        return videoLayout;
    }

    @Override
    public final CountdownTextView createCountdownView() {
        CountdownTextView countdownView = super.createCountdownView();
        // Only with a sponsor label is the countdown left-aligned and moved to the top-left,
        // offset by the speaker margin; otherwise the base placement is kept.
        if (hasSponsorLabel()) {
            countdownView.setAlign(Paint.Align.LEFT);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.dimens.getDimen(DimenKey.EXPANDABLE_VIDEO_COUNTDOWN_TEXT_WIDTH), this.dimens.getDimen(DimenKey.NATIVE_VIDEO_SPEAKER_COUNDOWN_HEIGHT));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.leftMargin = this.dimens.getDimen(DimenKey.NATIVE_VIDEO_SPEAKER_COUNDOWN_LEFT_MARGIN);
            countdownView.setLayoutParams(layoutParams);
        }
        return countdownView;
    }

    @Override
    public final CellStrip createInfoView() {
        // Returning null gives this card no info strip.
        return null;
    }

    @Override
    public final void onPrepare() {
        super.onPrepare();
        if (this.extraView != null) {
            // onPrepare shows the on image and onPlay the off image, each after the base handling
            // and only once the toggle exists.
            this.extraView.setBackgroundDrawable(this.resourceLoader.loadDrawable("stream_audio_on.png"));
        }
    }

    @Override
    public final void onPlay() {
        super.onPlay();
        if (this.extraView != null) {
            this.extraView.setBackgroundDrawable(this.resourceLoader.loadDrawable("stream_audio_off.png"));
        }
    }

    @Override
    public final int getDefaultHeight() {
        VideoAsset videoAsset = (VideoAsset) this.adModel.getAsset(AssetSlot.VIDEO);
        int videoWidth = videoAsset.width;
        int videoHeight = videoAsset.height;
        int height;
        if (videoWidth == 0 && videoHeight == 0) {
            height = 0;
        } else {
            // The height is videoHeight * cardWidth / videoWidth, cached in contentHeight, and 0
            // when both dimensions are zero.
            this.contentHeight = (int) (((float) videoHeight) * (((float) this.cardWidth) / ((float) videoWidth)));
            height = this.contentHeight;
        }
        return height;
    }

    @Override
    public void release() {
        // Locking on the card itself keeps release from interleaving with other code synchronized
        // on this instance.
        synchronized (this) {
            super.release();
        }
    }

    @Override
    public void onLayoutChanged(int layoutId) {
        super.onLayoutChanged(layoutId);
        // The container and coverView are not null-checked here, so this must not run before
        // onCardReady has created them.
        this.container.setLayoutParams(getVideoLayoutParams());
        if (this.videoView != null) {
            this.videoView.setLayoutParams(createCenteredLayoutParams());
        }
        this.coverView.setLayoutParams(createCoverLayoutParams());
    }
}
