/*
 * Tracks a charging session from battery broadcasts and builds estimates of the minutes left to
 * full charge. Each battery-changed broadcast copies level, scale and plug type into the
 * BatteryInfo singleton. While charging, each rise in percent is timed: the first rise gives a
 * coarse estimate from BatteryInfo, and later rises give an average time per step that is also
 * saved per plug type. Power-connected starts a new ChargingTimeReport. Power-disconnected resets
 * sampling and hands the collected times to ChargingReportTask, which reads the package-visible
 * fields.
 */
package com.drarivik.screensavershared.battery;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.util.Log;

import com.alterel.base.util.concurrent.BackgroundThread;
import com.cmcm.framecheck.receiver.CMBaseReceiver;
import com.drarivik.screensavernew3.feed.report.ChargingTimeReport;
import com.drarivik.screensavershared.base.BatteryConfigManager;
import com.drarivik.screensavershared.base.BatteryUtils;
import com.talvelor.service.chargingdetector.chargemaster.ChargeMasterHelper;

public class BatteryChargingReceiver extends CMBaseReceiver {
	/**
	 * Percent at the last counted rise; -1 means the session has no baseline yet.
	 */
	int lastLevel = -1;
	private long lastSampleTime = -1;
	private int sampleCount = 0;
	private long totalElapsed = 0;
	/**
	 * False until the first rise in percent. That step is not added to totalElapsed, so averages
	 * start with the second step.
	 */
	private boolean calibrated = false;

	ChargingTimeReport chargeStats;
	long mStartTime = 0;
	/**
	 * Minutes from the first coarse estimate and the first averaged estimate of a session. The
	 * value -1 means unset, and power-connected resets both.
	 */
	int courseTime = -1;
	int stableTime = -1;

	@Override
	public void onReceiveInter(Context context, Intent intent) {

		if (intent == null || intent.getAction() == null) {
			return;
		}

		String action = intent.getAction();
		Log.d("screensaver", action);
		switch(action) {
		case Intent.ACTION_BATTERY_CHANGED: {
			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
			int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
			int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
			
			BatteryInfo info = BatteryInfo.getInstance();
			info.level = level;
			info.scale = scale;
			info.plugged = plugged;

			String curStatus = "";
			String curPlug = "";
			switch (status) {
			case BatteryManager.BATTERY_STATUS_CHARGING:
				curStatus = "Charging";
				break;
			case BatteryManager.BATTERY_STATUS_DISCHARGING:
				curStatus = "Discharging";
				break;
			case BatteryManager.BATTERY_STATUS_FULL:
				curStatus = "Full";
				break;
			case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
				curStatus = "Not charging";
				break;
			case BatteryManager.BATTERY_STATUS_UNKNOWN:
				curStatus = "Unknown";
				break;
			}
			switch (plugged) {
			case BatteryManager.BATTERY_PLUGGED_AC:
				curPlug = "AC";
				break;
			case BatteryManager.BATTERY_PLUGGED_USB:
				curPlug = "USB";
				break;
			}

			Log.i("screensaver", "status " + curStatus + ",level=" + level + ",scale=" + scale + ",v=" + voltage + "," + curPlug);

			int percent = 0;
			if (scale != 0) percent = level * 100 / scale;
			// The baseline is taken only from a charging broadcast. A scale of 0 leaves percent at
			// 0.
			if (lastLevel == -1 && status == BatteryManager.BATTERY_STATUS_CHARGING) {
				lastLevel = percent;
				lastSampleTime = SystemClock.elapsedRealtime();
			}
			switch (status) {
			case BatteryManager.BATTERY_STATUS_FULL:
				Log.e("screensaver", "Fully charged (" + percent + "%)");
				break;
			case BatteryManager.BATTERY_STATUS_CHARGING:
				// Only a rise past the recorded percent counts as a step, and equal or lower
				// readings change nothing.
				if (lastLevel < percent) {
					long leftTime = 0;
					if (calibrated) {
						sampleCount++;
						totalElapsed += (SystemClock.elapsedRealtime() - lastSampleTime);
						long avTime = totalElapsed / sampleCount;
						// avTime is milliseconds per timed step, multiplied by the remaining raw
						// units. Steps of 60000 and 90000 ms give avTime 75000, and level 50 of
						// 100 then gives 3750000 ms, or 62 whole minutes.
						leftTime = avTime * (scale - level);
						
						// The average is saved and stableTime is set only from the second timed
						// step on.
						if (sampleCount > 1) {
							String msg = "";
							if (plugged == BatteryManager.BATTERY_PLUGGED_AC) {
								msg = "*** Set AC avTime:" + avTime;
								// Saved under the key that BatteryInfo.getLeftTimeEstimate reads
								// for this plug type.
								SharedPreferences.Editor editor = BatteryConfigManager.getInstance(context).preferences.edit();
								editor.putLong("battery_charging_ac_avg_time", avTime);
								editor.commit();
							} else if (plugged == BatteryManager.BATTERY_PLUGGED_USB) {
								msg = "*** Set USB avTime:" + avTime;
								SharedPreferences.Editor editor = BatteryConfigManager.getInstance(context).preferences.edit();
								editor.putLong("battery_charging_usb_avg_time", avTime);
								editor.commit();
							} else {
								msg = "*** Other charging";
							}
							ChargeMasterHelper.getLogger();
							new StringBuilder().append(msg).append(" - Charging (").append(percent).append("%), Left time (").append(leftTime / 60000L).append("m)");
							float leftTimeEstimate = leftTime / 60000L;
							if (stableTime == -1) {
								stableTime = (int)leftTimeEstimate;
							}							
						}else {
							float leftTimeEstimate = BatteryInfo.getInstance().estimateLeftTime(context);
							
							ChargeMasterHelper.getLogger();
							new StringBuilder("*** Charging (").append(percent).append("%), Course left time (").append((int)leftTimeEstimate).append("m)");
							if (courseTime == -1) {
								courseTime = (int)leftTimeEstimate;
							}
						}
					} else {
						float leftTimeEstimate = BatteryInfo.getInstance().estimateLeftTime(context);
						
						ChargeMasterHelper.getLogger();
						new StringBuilder("*** Charging (").append(percent).append("%), First cal time (").append((int)leftTimeEstimate).append("m)");
						if (courseTime == -1) {
							courseTime = (int)leftTimeEstimate;
						}
						
						calibrated = true;
					}
					
					// Moving the baseline after every counted rise times each step from the
					// previous one.
					lastLevel = percent;
					lastSampleTime = SystemClock.elapsedRealtime();
				}
				break;
				
			case BatteryManager.BATTERY_STATUS_DISCHARGING:
				Log.e("screensaver", "Discharging (" + percent + "%)");
				break;
			}

			break;
		}

		case Intent.ACTION_POWER_CONNECTED:
			mStartTime = SystemClock.elapsedRealtime();
			courseTime = -1;
			stableTime = -1;		

			chargeStats = new ChargingTimeReport();
			ChargingTimeReport chargeStats = this.chargeStats;
			
			String chargeType;
			// Code 3 is used when the sysfs charging source is above 20. Otherwise plug value 1
			// maps to 2, 2 maps to 1 and anything else maps to 4.
			if (BatterySysInfo.isCharging()) {
				chargeType = "3";
			}else {
				int chargePlug = BatteryUtils.getChargePlug();
				
				int type;
				if (chargePlug == 1) {
					type = 2;
				}else if (chargePlug == 2) {
					type = 1;
				}else {
					type = 4;
				}
				chargeType = String.valueOf(type);
			}
			chargeStats.addParam("charge_type", chargeType);
			
			break;

		case Intent.ACTION_POWER_DISCONNECTED:
			// Clears sampling so the next session starts with no baseline and uncalibrated.
			// courseTime and stableTime are kept for the report.
			sampleCount = 0;
			totalElapsed = 0;
			lastLevel = -1;
			calibrated = false;

			// A report is queued only if the session recorded at least one estimate.
			if (courseTime != -1 || stableTime != -1) {
				BackgroundThread.post(new ChargingReportTask(this));
			}
			
			break;
		}
	}

	@Override
	public void onReceiveInterAsync(Context context, Intent intent) {	
	}	
}
