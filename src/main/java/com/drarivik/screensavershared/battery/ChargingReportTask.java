/*
 * Runs on a background thread after power-disconnected. It fills the session's ChargingTimeReport
 * with the receiver's estimates and sends it.
 */
package com.drarivik.screensavershared.battery;

import android.os.SystemClock;

import com.drarivik.screensavernew3.feed.report.ChargingTimeReport;

final class ChargingReportTask implements Runnable {
	private BatteryChargingReceiver receiver;
	
	ChargingReportTask(BatteryChargingReceiver r) {
		receiver = r;
	}
	
	@Override
	public final void run() {
		int full_time = 0;
		// full_time is set only when the last recorded percent is 100 and a start time exists. For
		// example, 5400000 ms gives 90 minutes.
		if (receiver.lastLevel == 100 && receiver.mStartTime > 0) {    //充满时的时间 
			long fullTotal = SystemClock.elapsedRealtime() - receiver.mStartTime;
			full_time = (int)(fullTotal / 1000 / 60L);
		}
		
		if (receiver.chargeStats != null) {
			ChargingTimeReport _report = receiver.chargeStats;
			// An unset value of -1 is reported as 0.
			_report.addParam("course_time", String.valueOf(receiver.courseTime >= 0 ? receiver.courseTime : 0));
			_report.addParam("stable_time", String.valueOf(receiver.stableTime >= 0 ? receiver.stableTime : 0));
			_report.addParam("full_time", String.valueOf(full_time >= 0 ? full_time : 0));
			_report.send(false);
			// Clearing the field stops the same report from being sent twice.
			receiver.chargeStats = null;
		}
	}
}
