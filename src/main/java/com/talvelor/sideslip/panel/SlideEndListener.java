/*
 * Runs when the weather slide-in ends. It picks an entry code from the show mode, the start x and
 * the weather view's two flags. It stores the code in pendingEntry, passes it to the panel's
 * onPanelShow with a broadcast callback, then reports show type 2 to the event callback if one is
 * set.
 */
package com.talvelor.sideslip.panel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.drarivik.screensavernew.util.DisplayUtils;
import com.talvelor.sideslip.WeatherPanel;

@SuppressWarnings("unused")
final class SlideEndListener extends AnimatorListenerAdapter {

	final WeatherSlideView weatherView;
	private float startX;

    SlideEndListener(WeatherSlideView weatherView, float startX) {
    	this.weatherView = weatherView;
        this.startX = startX;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        WeatherPanel panel = weatherView.sideSlipManager;
        // Mode 2 always gives 1035. Otherwise newsFlag wins over weatherFlag, and startX decides
        // the set: below the screen width gives 1026/1023/1021, at or past it 1027/1022/1020. For
        // example, show() passes the full width, so with only weatherFlag set the code is 1022.
        if (weatherView.mode == 2) {
           weatherView.pendingEntry = 1035;
        } else if (startX < DisplayUtils.getScreenWidth()) {
                if (weatherView.newsFlag) {
                	weatherView.pendingEntry = 1026;
                } else if (weatherView.weatherFlag) {
                	weatherView.pendingEntry = 1023;
                }
                // The fallback only applies while pendingEntry is still -1, which hide restores; a
                // code left over from an earlier show would be kept instead.
                if (weatherView.pendingEntry == -1) {
                	weatherView.pendingEntry = 1021;
                }

        } else {
                if (weatherView.newsFlag) {
                	weatherView.pendingEntry = 1027;
                } else if (weatherView.weatherFlag) {
                	weatherView.pendingEntry = 1022;
                }
                if (weatherView.pendingEntry == -1) {
                	weatherView.pendingEntry = 1020;
                }
        }
        panel.onPanelShow(weatherView.pendingEntry, new SlideBroadcastCallback(this));
        if (weatherView.callback != null) {
        	weatherView.callback.onShowTypeChanged(2);
        }
    }
}
