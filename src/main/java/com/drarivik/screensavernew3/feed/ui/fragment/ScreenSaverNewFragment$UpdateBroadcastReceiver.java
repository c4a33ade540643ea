package com.drarivik.screensavernew3.feed.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.framecheck.receiver.CMBaseReceiver;
import com.drarivik.screensavershared.base.BatteryActions;
import com.drarivik.screensavershared.base.BatteryUtils;
import com.talvelor.screensaver.BatteryRemainTime;

class ScreenSaverNewFragment$UpdateBroadcastReceiver extends CMBaseReceiver {
	final ScreenSaverNewFragment fragment;

	ScreenSaverNewFragment$UpdateBroadcastReceiver(ScreenSaverNewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceiveInterAsync(Context context, Intent inten) {
	}

	/**
	 * Actions are matched case-insensitively. Each case that changes the list posts its work to
	 * the main looper instead of running it inline.
	 */
	@Override
	public void onReceiveInter(Context context, Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			if (!TextUtils.isEmpty(action)) {
				Log.e("Action", String.valueOf(action));
				if ("com.cmcm.screensaver.update_data_battery".equalsIgnoreCase(action)) {
					new Handler(Looper.getMainLooper()).post(new ScrollResetTask(this.fragment));
				} else {
					if ("com.cmcm.screensaver.battery_connect".equalsIgnoreCase(action)) {
						if (this.fragment.feedAdapter != null) {
							this.fragment.feedAdapter.resetCardAnim();
							this.fragment.feedAdapter.mStartTime = SystemClock.elapsedRealtime();
							BatteryRemainTime.getInstance();
							// The remaining time is multiplied by 60 and truncated to an int, so
							// 1.5 becomes 90.
							this.fragment.feedAdapter.setChargeStartTime((int) (BatteryRemainTime.getRemainTime() * 60.0f));
						}
						new Handler(Looper.getMainLooper()).post(new ScrollResetTask(this.fragment));
						// A second update follows 2 s after the immediate scroll reset.
						new Handler(Looper.getMainLooper()).postDelayed(new ReceiverUpdateRunnable(this), 2000);
						if (this.fragment.mHandler != null) {
							// Restarts the same 10 s message 100 that createLazyView schedules.
							// Disconnect cancels it.
							this.fragment.mHandler.sendMessageDelayed(this.fragment.mHandler.obtainMessage(100), 10000);
						}
					} else {
						if ("com.cmcm.screensaver.battery_disconnect".equalsIgnoreCase(action)) {
							if (this.fragment.mHandler != null) {
								this.fragment.mHandler.removeMessages(100);
							}
							if (this.fragment.feedAdapter != null) {
								// Resetting to 0 lets the next charge start from a clean level.
								this.fragment.feedAdapter.lastBatteryLevel = 0;
							}
							new Handler(Looper.getMainLooper()).post(new ScrollResetTask(this.fragment));
						} else {
							if (BatteryActions.ACTION_BATTERY_CHANGED.equalsIgnoreCase(action)) {
								int level = BatteryUtils.getBatteryLevel();
								// The scroll is reset only when the level actually changes.
								// Because batteryLevel starts at 0, the first broadcast with a
								// non-zero level always triggers a reset.
								if (this.fragment.batteryLevel != level) {
									new Handler(Looper.getMainLooper()).post(new ScrollResetTask(this.fragment));
									this.fragment.batteryLevel = level;
								}
							} else {
								if (Intent.ACTION_TIME_TICK.equalsIgnoreCase(action)) {
									this.fragment.updateTime();
								} else {
									if (Intent.ACTION_DATE_CHANGED.equalsIgnoreCase(action)) {
										this.fragment.updateDate();
									}
								}
							}
						}
					}
				}
			}
		}
	}
}
