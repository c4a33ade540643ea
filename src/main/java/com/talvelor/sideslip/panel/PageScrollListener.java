/*
 * Pager tip listener for the weather view: a tip of 0 hides the view and posts a reset that
 * selects pager page 1.
 */
package com.talvelor.sideslip.panel;

import com.talvelor.sideslip.SideSlipManager;
import com.talvelor.ui.cover.widget.TipListener;

@SuppressWarnings("unused")
final class PageScrollListener implements TipListener {

	final WeatherSlideView weatherView;

    PageScrollListener(WeatherSlideView weatherView) {
    	this.weatherView = weatherView;
    }

    @Override
    public void onTipChanged(int tip) {
        // Every nonzero tip value is ignored.
        if (tip == 0) {
            weatherView.hide();
            SideSlipManager.getInstance().mHandler.post(new ResetPageRunnable(this));
        }
    }
}
