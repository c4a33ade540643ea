/*
 * Click handler that hides the SideFeedEnableControlWindowCard it was built with whenever its view
 * is clicked, keeping that card reference for as long as the listener lives.
 */
package com.talvelor.sideslip.sideslipwidget;

import android.view.View;

import com.talvelor.sideslip.SideSlipManager;

final class CardHideClickListener implements View.OnClickListener {
    private SideFeedEnableControlWindowCard card;

    CardHideClickListener(SideFeedEnableControlWindowCard card) {
        this.card = card;
    }

    @Override
    public final void onClick(View v) {
        SideSlipManager.getInstance();
        card.hide();
    }
}
