/*
 * Handles back on the weather view, acting at most once per 500 ms. An open CoverManager dialog is
 * dismissed first; otherwise the panel gets the back press. If the panel declines too, the pager
 * slides out from x 0.
 */
package com.talvelor.sideslip.panel;

import android.view.KeyEvent;
import android.view.View;

import com.talvelor.ui.cover.dialog.CoverManager;

@SuppressWarnings("unused")
final class WeatherBackKeyListener implements View.OnKeyListener {

    private WeatherSlideView weatherView;

    WeatherBackKeyListener(WeatherSlideView weatherView) {
        this.weatherView = weatherView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
    	long time = System.currentTimeMillis();
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // A press within 500 ms of the last accepted one is not consumed and returns false;
            // e.g. after an accepted press at 1000 ms, presses up to 1500 ms are ignored and only
            // lastKeyTime from accepted presses counts.
            if (time - weatherView.lastKeyTime > 500) {
            	weatherView.lastKeyTime = time;
            	if (!CoverManager.getInstance().dismissDialog()) {
	            	if (!weatherView.sideSlipManager.onBackPressed()) {
	            		weatherView.onStateChanged(0, null);
	            	}
            	}
            	return true;
            }
        }
        return false;
    }
}
