/*
 * A two-button suggestion item. The message names the located place through AddressFormatter; the
 * positive button says yes and the negative button offers to change the city. Clicks go to the
 * ItemClickListener.
 */
package com.talvelor.ui.cover.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.obsarel.weather.request.address.AddressFormatter;
import com.obsarel.weather.request.model.ILocationData;

/**
 * Asks whether the located city is the user's city.
 */
public final class ConfirmContent extends SuggestionItem {
    private final ILocationData locationData;
    private final ItemClickListener listener;

    public ConfirmContent(ILocationData locationData, ItemClickListener listener) {
        this.locationData = locationData;
        this.listener = listener;
    }

    @Override
    protected CharSequence getMessage(ViewGroup parent) {
        // The text is built with the parent's context, so it follows that context's resources and
        // locale.
        return parent.getContext().getString(R.string.panel_confirm_city,
                AddressFormatter.describeLocation(locationData));
    }

    @Override
    protected int getPositiveText() {
        return R.string.panel_yes;
    }

    @Override
    protected int getNegativeText() {
        return R.string.panel_change_city;
    }

    @Override
    public void onClick(View view) {
        // Any view other than positiveButton, not only the negative button, is reported as
        // onCancel.
        if (view == positiveButton) {
            listener.onConfirm(this);
        } else {
            listener.onCancel(this);
        }
    }
}
