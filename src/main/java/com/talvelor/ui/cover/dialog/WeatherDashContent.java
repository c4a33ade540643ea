/*
 * Card with a message and a single got-it button. Returning 0 as the negative text makes
 * onCreateView leave the second button out, so any click closes the card.
 */
package com.talvelor.ui.cover.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.alterel.theme.lockscreen.chargemaster.R;

/**
 * Tells the user that the weather panel opens from the screen's right edge.
 */
public final class WeatherDashContent extends SuggestionItem {

    @Override
    protected CharSequence getMessage(ViewGroup parent) {
        return parent.getContext().getString(R.string.panel_dash_message);
    }

    @Override
    protected int getPositiveText() {
        return R.string.panel_got_it;
    }

    @Override
    protected int getNegativeText() {
        // 0 is SuggestionItem's marker for no negative button.
        return 0;
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
