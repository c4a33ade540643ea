/*
 * Builds a card view for a view type and profile, passing in the given callback.
 */
package com.elderix.sdk.ui.view.card;

import android.content.Context;

import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.ViewType;

public interface CardFactory {
  BaseAdView create(Context context, ViewType viewType, AdProfile profile, CardCallback2 listener);
}
