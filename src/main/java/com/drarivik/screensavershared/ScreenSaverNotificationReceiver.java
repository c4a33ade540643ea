/*
 * Turns a screen_saver_state_changed broadcast into a call to ScreenSaverEntry.notifyStateChanged.
 */
package com.drarivik.screensavershared;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alterel.screensaver.ScreenSaverEntry;
import com.cmcm.framecheck.receiver.CMBaseReceiver;

public class ScreenSaverNotificationReceiver extends CMBaseReceiver {
	@Override
	public void onReceiveInter(Context context, Intent intent) {
		// A null intent or an empty action is ignored without any call.
		if (intent != null) {
			String action = intent.getAction();
			if (!TextUtils.isEmpty(action)) {
				if (action.equals("screen_saver_state_changed")) {
					boolean result = ScreenSaverEntry.initialized;
					// Type 1 passes true and type 2 passes false. A missing extra reads as 0 and,
					// like any other value, triggers nothing.
					int type = intent.getIntExtra("type", 0);
					if (type == 1) {
						ScreenSaverEntry.notifyStateChanged(true);
					} else if (type == 2) {
						ScreenSaverEntry.notifyStateChanged(false);
					}
				}
			}
		}
	}

	@Override
	public void onReceiveInterAsync(Context context, Intent intent) {

	}
}
