/*
 * A factory that shows this media type as a CardPosterBd.
 */
package com.elderix.sdk.ui.view.card.card;

import android.content.Context;

import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.ViewType;
import com.elderix.sdk.ui.view.c.card.CardPosterBd;
import com.elderix.sdk.ui.view.card.BaseAdView;
import com.elderix.sdk.ui.view.card.CardCallback2;
import com.elderix.sdk.ui.view.card.CardFactory;

/**
 * The tree has no card of its own for this media type; it is shown as an image poster card
 * (its MAIN_IMAGE at card width).
 */
public final class CardImageGeneralFactory implements CardFactory {
    @Override
    public BaseAdView create(Context context, ViewType viewType, AdProfile adProfile, CardCallback2 cardCallback) {
        return new CardPosterBd(context, viewType, adProfile, cardCallback);
    }
}
