/*
 * Listens for the screensaver_news_mcc_change action, logs the mcc_value extra and raises the
 * static ScreenSaverUtils.mccChanged flag for other code to read.
 */
package com.drarivik.screensavershared;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.drarivik.screensavernew.util.ScreenSaverUtils;

public class ScreenSaverMccChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("ScreenSaverMccChange", "onReceive");
		String action = intent.getAction();
		if (action.equals("screensaver_news_mcc_change")) {
			String mccValue = intent.getStringExtra("mcc_value");
			Log.d("ScreenSaverMccChange", "mcc value change: " + mccValue);
			// Only the flag is kept. The new value itself is logged but not stored anywhere.
			ScreenSaverUtils.mccChanged = true;
		}
	}
}
