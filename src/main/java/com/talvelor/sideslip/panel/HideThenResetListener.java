/*
 * When the weather slide-out animation ends, hides the weather view and then posts a runnable that
 * selects pager page 1.
 */
package com.talvelor.sideslip.panel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.talvelor.sideslip.SideSlipManager;

@SuppressWarnings("unused")
final class HideThenResetListener extends AnimatorListenerAdapter {

	final WeatherSlideView weatherView;


    HideThenResetListener(WeatherSlideView weatherView) {
    	this.weatherView = weatherView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        weatherView.hide();
        // Posting runs the selection reset as a later handler message, after hide has returned.
        SideSlipManager.getInstance().mHandler.post(new ResetSelectionRunnable(this));
    }
}
