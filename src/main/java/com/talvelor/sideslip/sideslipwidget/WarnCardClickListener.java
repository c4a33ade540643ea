/*
 * Click handler that hides the warn card with GONE, so the card takes no layout space, and saves a
 * preference flag recording that it was deleted.
 */
package com.talvelor.sideslip.sideslipwidget;

import android.view.View;

import com.talvelor.sideslip.setting.SideSlipPreferences;

final class WarnCardClickListener implements View.OnClickListener {
    private SideFeedWarnCard card;

    WarnCardClickListener(SideFeedWarnCard card) {
        this.card = card;
    }

    @Override
    public final void onClick(View v) {
        card.setVisibility(View.GONE);
        SideSlipPreferences.getInstance().saveBoolean(
                "weather_feed_earn_delete", true);
    }
}
