/*
 * Card with enable and not-now buttons whose message comes from a string resource. A positive tap
 * runs an optional outside listener, and every tap closes the card.
 */
package com.talvelor.ui.cover.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.alterel.theme.lockscreen.chargemaster.R;

/**
 * Offers to turn the side panel on; from tells where the offer was made.
 */
public final class EnableContent extends SuggestionItem {
    public final int from;
    /**
     * Set by the owner before the card is tapped; it may stay null, in which case the positive
     * button only closes the card.
     */
    public View.OnClickListener clickListener;

    public EnableContent(int from) {
        this.from = from;
    }

    @Override
    protected CharSequence getMessage(ViewGroup parent) {
        return parent.getContext().getString(R.string.panel_enable_message);
    }

    @Override
    protected int getPositiveText() {
        return R.string.panel_enable;
    }

    @Override
    protected int getNegativeText() {
        return R.string.panel_not_now;
    }

    @Override
    public void onClick(View view) {
        // The listener runs before dismiss(), so it acts while the card is still attached; a
        // negative tap skips it and only closes.
        if (view == positiveButton && clickListener != null) {
            clickListener.onClick(view);
        }
        dismiss();
    }
}
