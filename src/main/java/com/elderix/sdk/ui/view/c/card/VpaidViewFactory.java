/*
 * CardFactory that builds a VpaidView from the given context, view type, profile and callback with
 * no checks of its own; all asset lookups happen in the view's constructor.
 */
package com.elderix.sdk.ui.view.c.card;

import android.content.Context;

import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.ViewType;
import com.elderix.sdk.ui.view.card.BaseAdView;
import com.elderix.sdk.ui.view.card.CardCallback2;
import com.elderix.sdk.ui.view.card.CardFactory;

public final class VpaidViewFactory implements CardFactory
{
    @Override
    public BaseAdView create(Context context, ViewType viewType, AdProfile adProfile, CardCallback2 callback) { return new VpaidView(context, viewType, adProfile, callback); }
}
