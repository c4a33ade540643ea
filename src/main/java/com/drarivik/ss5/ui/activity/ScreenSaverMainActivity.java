/*
 * A routing screen that waits, then opens the next activity and closes itself. onCreate reads the
 * charge_master_start_from extra and the charge_screen_switch preference. It then posts
 * MainActivityRefreshRunnable after 500 ms when the switch is on, or 2000 ms when it is off.
 */
package com.drarivik.ss5.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.drarivik.screensavernew.util.ScreenSaverPrefs;

public class ScreenSaverMainActivity extends CMBaseActivity {
	private Handler mHandler = new Handler();
	boolean chargeScreenOn = false;
	int startFrom = -1;

	/**
	 * With the switch on, opens settings with 7 when started from 1 and with 8 otherwise; with the
	 * switch off, opens tools with 1.
	 */
	static void openNextScreen(ScreenSaverMainActivity activity) {
		if (activity.chargeScreenOn) {
			if (activity.startFrom == 1) {
				ScreenSaverSettingActivity.start(activity, 7);
			} else {
				ScreenSaverSettingActivity.start(activity, 8);
			}
		} else {
			ScreenSaverToolsActivity.start(activity, 1);
		}
		activity.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent startIntent = getIntent();
		if (startIntent != null) {
			startFrom = startIntent.getIntExtra("charge_master_start_from", -1);
		}

		chargeScreenOn = ScreenSaverPrefs.getInstance(this).getBoolean("charge_screen_switch", false);

		mHandler.postDelayed(new MainActivityRefreshRunnable(this), chargeScreenOn ? 500 : 2000);
	}

    @Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the pending runnable so it cannot run after the activity is destroyed.
		mHandler.removeCallbacksAndMessages(null);
	}
}
