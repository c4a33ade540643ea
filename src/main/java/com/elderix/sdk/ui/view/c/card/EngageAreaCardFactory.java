/*
 * Implements CardFactory by building an EngageAreaCard from the given context, view type, ad
 * profile and callback; it holds no state, so each call returns a new card.
 */
package com.elderix.sdk.ui.view.c.card;

import android.content.Context;

import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.ViewType;
import com.elderix.sdk.ui.view.card.BaseAdView;
import com.elderix.sdk.ui.view.card.CardCallback2;
import com.elderix.sdk.ui.view.card.CardFactory;

public final class EngageAreaCardFactory implements CardFactory {
    @Override
    public final BaseAdView create(Context context, ViewType viewType,
            AdProfile adProfile, CardCallback2 cardCallback) {
    	return new EngageAreaCard(context, viewType, adProfile, cardCallback);
    }
}
