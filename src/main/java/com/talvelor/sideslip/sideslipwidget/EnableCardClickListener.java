/*
 * Click handler for the control window card: it records in SideSlipPreferences that the card was
 * closed, bumps its show count and show time, hides the card and reports the click.
 */
package com.talvelor.sideslip.sideslipwidget;

import android.view.View;

import com.talvelor.sideslip.setting.SideSlipPreferences;

final class EnableCardClickListener implements View.OnClickListener {
    private SideFeedEnableControlWindowCard card;

    EnableCardClickListener(SideFeedEnableControlWindowCard card) {
        this.card = card;
    }

    @Override
    public final void onClick(View v) {
        SideSlipPreferences.getInstance().saveBoolean(
                "is_enable_control_window_card_closed", true);
        SideSlipPreferences.getInstance().incrementControlWindowCardShowCount();
        SideSlipPreferences.getInstance().recordControlWindowCardShowTime();
        card.hide();
        // Passes tipIndex + 1, so the first tip reports 1. reportAction sends clickContent only
        // when the action is 2, so with action 3 the value goes out as 0.
        WeatherButtonStats.reportAction(3, card.tipIndex + 1);
    }
}
