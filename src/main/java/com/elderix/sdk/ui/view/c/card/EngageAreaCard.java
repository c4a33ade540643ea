/*
 * Builds a video card that can lay a clickable, undrawn View (the engage area) over the video when
 * the ad's effect settings include ENGAGE_AREA. onCardReady runs the base setup, adds the info
 * view and countdown or tag, and attaches the views. It then creates the engage view last, so it
 * sits above the other container children. The area's bounds are rescaled from cardWidth on
 * creation and on every layout change, and onShow and hideControls toggle its visibility.
 * getDefaultHeight fits the video's aspect ratio to the card width and caches the result in
 * contentHeight.
 */
package com.elderix.sdk.ui.view.c.card;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.ViewType;
import com.elderix.sdk.model.asset.AssetSlot;
import com.elderix.sdk.model.asset.VideoAsset;
import com.elderix.sdk.model.effect.EffectType;
import com.elderix.sdk.model.effect.EngageArea;
import com.elderix.sdk.ui.view.card.CardCallback2;
import com.elderix.sdk.ui.view.card.CardVideoView;
import com.elderix.sdk.util.ThreadUtils;

public class EngageAreaCard extends CardVideoView {
    /**
     * This is null until onCardReady runs, and stays null when the ad has no engage-area effect;
     * every use below checks it first.
     */
    protected View engageView = null;
    /**
     * These bounds are set by createEngageView and read by createEngageAreaParams, so they must be
     * assigned before the params are built.
     */
    private EngageArea engageInfo = null;

    public EngageAreaCard(Context context, ViewType viewType, AdProfile adProfile,
            CardCallback2 cardCallback) {
        super(context, viewType, adProfile, cardCallback);
    }

    /**
     * Returns null when the effect is absent, leaving engageInfo untouched. Otherwise it records
     * the effect's bounds and returns a bare View sized by createEngageAreaParams.
     */
    protected final View createEngageView() {
        View view;
        if (this.adModel.getEffectSetting().hasEffect(EffectType.ENGAGE_AREA)) {
            Object effect = this.adModel.getEffectSetting().get(EffectType.ENGAGE_AREA.ordinal());
            if (effect != null) {
                this.engageInfo = (EngageArea) effect;
            } else {
                this.engageInfo = null;
            }
            view = new View(this.context);
            view.setLayoutParams(createEngageAreaParams());
        } else {
            view = null;
        }
        return view;
    }

    // Engage area bounds are given for a 720-wide card and scaled to the current card width.
    protected final RelativeLayout.LayoutParams createEngageAreaParams() {
        // For example, a 360-wide card gives a factor of 0.5, so an area 200 wide at left 40
        // becomes 100 wide at 20 before scaleToCard is applied.
        float scale = ((float) this.cardWidth) / 720.0f;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(scaleToCard((int) (((float) this.engageInfo.width) * scale)), scaleToCard((int) (((float) this.engageInfo.height) * scale)));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.leftMargin = scaleToCard((int) (((float) this.engageInfo.left) * scale));
        layoutParams.topMargin = scaleToCard((int) (scale * ((float) this.engageInfo.top)));
        return layoutParams;
    }

    @Override
    public void onCardReady(RelativeLayout relativeLayout) {
        super.onCardReady(relativeLayout);
        this.container.addView(this.infoView);
        addCountdownOrTag();
        ThreadUtils.attachViews(relativeLayout, new View[]{this.container, this.coverView, this.overlayView, this.watchAgainButton});
        // The engage view is created after the other views are attached, so it is the last child
        // added to the container and is topmost over the area it covers.
        this.engageView = createEngageView();
        if (this.engageView != null) {
            this.engageView.setOnClickListener(this.clickListener);
            this.container.addView(this.engageView);
        }
        attachExtras(relativeLayout);
        hideIconIfNarrow(this.cardWidth);
    }

    @Override
    public final int getDefaultHeight() {
        VideoAsset videoAsset = (VideoAsset) this.adModel.getAsset(AssetSlot.VIDEO);
        int videoWidth = videoAsset.width;
        int videoHeight = videoAsset.height;
        int height;
        // When both dimensions are zero, 0 is returned and contentHeight is left as it was. For
        // example, a 1280x720 video on a 640-wide card gives 720 * (640 / 1280) = 360.
        if (videoWidth == 0 && videoHeight == 0) {
            height = 0;
        } else {
            this.contentHeight = (int) (((float) videoHeight) * (((float) this.cardWidth) / ((float) videoWidth)));
            height = this.contentHeight;
        }
        return height;
    }

    @Override
    public final void onShow() {
        super.onShow();
        if (this.engageView != null) {
            this.engageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void hideControls() {
        super.hideControls();
        if (this.engageView != null) {
            this.engageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLayoutChanged(int layoutId) {
        super.onLayoutChanged(layoutId);
        if (this.engageView != null) {
            // The area's params are rebuilt from the same engageInfo so it follows the current
            // cardWidth.
            this.engageView.setLayoutParams(createEngageAreaParams());
        }
    }
}
