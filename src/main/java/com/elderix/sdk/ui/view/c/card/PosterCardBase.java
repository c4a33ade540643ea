/*
 * Lays out an image card: it sizes a full-width image from the main asset, adds it, lets the
 * subclass add its views, then adds the ad icon unless that is hidden. getDefaultHeight must run
 * before the image is laid out, because the layout reads the height it stores.
 */
package com.elderix.sdk.ui.view.c.card;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.ViewType;
import com.elderix.sdk.model.asset.AssetSlot;
import com.elderix.sdk.ui.view.card.CardCallback2;
import com.elderix.sdk.ui.view.card.ShadowCard;

/**
 * An image card: the profile's main image at card width (id 10001, its height at the image's
 * aspect ratio), a tap on it going to the card's click listener, then the subclass's extras.
 */
public abstract class PosterCardBase extends ShadowCard {

    public PosterCardBase(Context context, ViewType viewType, AdProfile adProfile, CardCallback2 cardCallback) {
        super(context, viewType, adProfile, cardCallback);
    }

    @Override
    public int getDefaultHeight() {
        // Stores contentHeight as well as returning it; with no main image the content height is
        // 0.
        this.contentHeight = this.adModel.hasAsset(AssetSlot.MAIN_IMAGE) ? getScaledMediaSize(AssetSlot.MAIN_IMAGE) : 0;
        return this.contentHeight;
    }

    @Override
    public void onCardReady(RelativeLayout layout) {
        // Called for its side effect, because the image's layout params below read contentHeight.
        getDefaultHeight();
        this.imageView = new ImageView(this.context);
        this.imageView.setId(10001);
        this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.imageView.setLayoutParams(new RelativeLayout.LayoutParams(this.cardWidth, this.contentHeight));
        this.imageView.setOnClickListener(this.clickListener);
        loadIconImage(AssetSlot.MAIN_IMAGE, this.imageView);
        layout.addView(this.imageView);
        // Subclass views are added before the ad icon, so the icon, added last, draws above them.
        attachExtras(layout);
        if (!this.hideAdIcon) {
            // The icon is given the image's id, 10001, to place itself against.
            this.overlayLeft = createAdIcon(10001);
            layout.addView(this.overlayLeft);
        }
    }
}
