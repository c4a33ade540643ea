/*
 * Card asking to allow location access, with allow and not-now buttons; its message embeds the
 * AddressFormatter description of the given location. Taps go straight to the
 * DialogButtonListener, which receives the card itself.
 */
package com.talvelor.ui.cover.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.obsarel.weather.request.address.AddressFormatter;
import com.obsarel.weather.request.model.ILocationData;

/**
 * Asks for the location permission, naming the city the weather is shown for now.
 */
public final class LocationActionContent extends SuggestionItem {
    private final ILocationData locationData;
    private final DialogButtonListener listener;

    public LocationActionContent(ILocationData locationData, DialogButtonListener listener) {
        this.locationData = locationData;
        this.listener = listener;
    }

    @Override
    protected CharSequence getMessage(ViewGroup parent) {
        // The location description is passed as the format argument of the string resource.
        return parent.getContext().getString(R.string.panel_gps_message,
                AddressFormatter.describeLocation(locationData));
    }

    @Override
    protected int getPositiveText() {
        return R.string.panel_allow;
    }

    @Override
    protected int getNegativeText() {
        return R.string.panel_not_now;
    }

    @Override
    public void onClick(View view) {
        // Only the two buttons share this click listener, so any view other than the positive one
        // is the negative button. Neither branch dismisses the card, which leaves closing to the
        // listener through dismiss().
        if (view == positiveButton) {
            listener.onPositive(this);
        } else {
            listener.onNegative(this);
        }
    }
}
