/*
 * Reacts to power connect and disconnect actions, screen on and off, service-state signals and
 * cloud configuration changes by updating the fields of one ChargingDetectorService, holding that
 * object's lock so its binder methods see consistent values. A power connect either arms a
 * plug-check alarm and a delayed handler message, or it counts a quick replug when it follows a
 * disconnect within minPlugDuration and no check is pending; reaching unstableThreshold quick
 * replugs reports an unstable plug. Both power actions then restart the running totals and post a
 * handler message. Config callbacks convert minutes and seconds to milliseconds and back.
 */
package com.talvelor.service.chargingdetector;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import com.drarivik.screensavernew.util.ScreenSaverUtils;

final class ChargingEventHandler implements CloudConfigListener, ScreenPowerListener, ServiceStateListener {
    private ChargingDetectorService chargingDetectorService;

    ChargingEventHandler(ChargingDetectorService chargingDetectorService) {
        this.chargingDetectorService = chargingDetectorService;
    }
    
    @Override
    public final void onPowerAction(final String powerAction) {
        // Taken before waiting for the lock, so the timing reflects when the action arrived.
        final long millis = SystemClock.elapsedRealtime();
        synchronized (chargingDetectorService) {
            if ("android.intent.action.ACTION_POWER_CONNECTED".equals(powerAction)) {
                chargingDetectorService.isChargingActive(true);
                // Reconnected shortly after a disconnect: count it as an unstable plug event
                if (chargingDetectorService.pendingPlugAlarm != null || millis - chargingDetectorService.plugStopTime >= chargingDetectorService.minPlugDuration) {
                    // Re-arming is skipped while a check is pending, so repeated connects keep the
                    // first deadline instead of pushing it back.
                    if (chargingDetectorService.pendingPlugAlarm == null) {
                        scheduleCheckingPlug();
                    }
                    if (chargingDetectorService.handler != null) {
                        // Removing first leaves at most one 10007 in the queue, and it is
                        // restarted at initialCheckDelay from this connect.
                        chargingDetectorService.handler.removeMessages(10007);
                        chargingDetectorService.handler.sendMessageDelayed(chargingDetectorService.handler.obtainMessage(10007), chargingDetectorService.initialCheckDelay);
                    }
                }
                else {
                    final ChargingDetectorService chargingDetectorService = this.chargingDetectorService;
                    // Only the first replug of a streak arms the reset alarm, unstableWindow from
                    // now; later replugs in the streak keep its original deadline.
                    if (chargingDetectorService.resetCount == 0) {
                        final AlarmManager alarmManager = (AlarmManager)chargingDetectorService.getSystemService(Context.ALARM_SERVICE);
                        // ELAPSED_REALTIME matches the elapsedRealtime base. From API 19 on, set()
                        // may be batched, so setExact is used there.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + chargingDetectorService.unstableWindow, chargingDetectorService.resetPlugDetectionIntent);
                        }
                        else {
                            // If setExact throws SecurityException, no alarm is set and counting
                            // continues without it.
                            try {
                                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + chargingDetectorService.unstableWindow, chargingDetectorService.resetPlugDetectionIntent);
                            }
                            catch (SecurityException ex) {}
                        }
                    }
                    final ChargingDetectorService chargingDetectorService2 = this.chargingDetectorService;
                    // The pre-increment counts this replug before the comparison. With
                    // unstableThreshold 3, the third replug cancels the reset alarm, reports and
                    // restarts the count at 0. A threshold of 1 or less reports on every quick
                    // replug.
                    if (++chargingDetectorService2.resetCount >= chargingDetectorService2.unstableThreshold) {
                        Log.i("ChargingDetectorService", "current plug state change count: " + chargingDetectorService2.resetCount + ", notify user!");
                        ((AlarmManager)chargingDetectorService2.getSystemService(Context.ALARM_SERVICE)).cancel(chargingDetectorService2.resetPlugDetectionIntent);
                        chargingDetectorService2.reportUnstablePlug();
                        chargingDetectorService2.resetCount = 0;
                    }
                    else {
                        Log.i("ChargingDetectorService", "current plug state change count: " + chargingDetectorService2.resetCount);
                    }
                }
                // Runs after either branch, so every connect restarts the running totals from this
                // timestamp.
                this.refreshChargingStats(millis);
                ScreenSaverUtils.doNothing();
                if (this.chargingDetectorService.handler != null) {
                    // A connect posts 10001 and a disconnect posts 10002, both at once and with no
                    // payload.
                    this.chargingDetectorService.handler.sendMessage(this.chargingDetectorService.handler.obtainMessage(10001));
                }
            }
            else if ("android.intent.action.ACTION_POWER_DISCONNECTED".equals(powerAction)) {
                this.chargingDetectorService.isChargingActive(true);
                // Stored for the next connect's gap check against minPlugDuration.
                this.chargingDetectorService.plugStopTime = millis;
                this.refreshChargingStats(millis);
                if (this.chargingDetectorService.handler != null) {
                    this.chargingDetectorService.handler.sendMessage(this.chargingDetectorService.handler.obtainMessage(10002));
                }
            }
        }
    }
    
    @Override
    public final void onScreenOn() {
        synchronized (this.chargingDetectorService) {
            final ChargingTimeTracker unstableTracker = this.chargingDetectorService.chargingTimeTracker;
            final long elapsedRealtime = SystemClock.elapsedRealtime();
            // A lastEventTime of 0 means there is no baseline yet, so the first event only sets
            // it. Example: a baseline of 10000 and a screen-on at 70000 add 60000 ms to
            // durationBeforeScreenOn.
            if (unstableTracker.lastEventTime != 0L) {
                unstableTracker.durationBeforeScreenOn += elapsedRealtime - unstableTracker.lastEventTime;
            }
            unstableTracker.lastEventTime = elapsedRealtime;
        }
    }
    
    @Override
    public final void onScreenOff() {
        synchronized (this.chargingDetectorService) {
            final ChargingTimeTracker unstableTracker = this.chargingDetectorService.chargingTimeTracker;
            final long elapsedRealtime = SystemClock.elapsedRealtime();
            // Same rule as onScreenOn, but the elapsed time goes to durationBeforeScreenOff.
            if (unstableTracker.lastEventTime != 0L) {
                unstableTracker.durationBeforeScreenOff += elapsedRealtime - unstableTracker.lastEventTime;
            }
            unstableTracker.lastEventTime = elapsedRealtime;
        }
    }
    
    @Override
    public final void markDetected() {
        synchronized (this.chargingDetectorService) {
            // Stays true until something else clears it; refreshChargingStats does not reset it.
            this.chargingDetectorService.plugStable = true;
        }
    }
    
    @Override
    public final void resetPlugStateCount() {
        synchronized (this.chargingDetectorService) {
            // Zeroing restarts the quick-replug streak, so the next quick replug arms a new reset
            // alarm.
            this.chargingDetectorService.resetCount = 0;
        }
    }
    
    @Override
    public final void clearCheckingPlugAlarm() {
        synchronized (this.chargingDetectorService) {
            // Nulling it lets the next power connect call scheduleCheckingPlug again.
            this.chargingDetectorService.pendingPlugAlarm = null;
        }
    }
    
    @Override
    public final void onConfigRefresh() {
        Log.d("ChargingDetectorService", "onInit() for cloud config");
        synchronized (this.chargingDetectorService) {
            // Publish the current values as cloud config defaults (periods in minutes, latencies in seconds)
            ChargingCloudConfig.getInstance();
            // Integer division truncates: a plugDetectionInterval of 90000 ms is published as 1
            // and comes back through onIntChanged as 60000 ms.
            ChargingCloudConfig.setInt("detection_period", (int) (chargingDetectorService.plugDetectionInterval / 60000L));
            ChargingCloudConfig.setInt("capacity_detection_period", (int) (chargingDetectorService.stableWindow / 60000L));
            ChargingCloudConfig.setInt("unstable_plug_detection_timeout", (int) (chargingDetectorService.unstableWindow / 60000L));
            ChargingCloudConfig.setInt("plug_state_change_tolerance", this.chargingDetectorService.unstableThreshold);
            ChargingCloudConfig.setInt("plug_state_timeout", (int) (chargingDetectorService.unstableReportDelay / 60000L));
            ChargingCloudConfig.setInt("plug_checking_latency", (int) (chargingDetectorService.sampleInterval / 1000L));
            ChargingCloudConfig.setInt("dropping_plug_tolerance", (int) (chargingDetectorService.minPlugDuration / 1000L));
            ChargingCloudConfig.setDouble("temperature_criteria", chargingDetectorService.temperatureLimit);
            ChargingCloudConfig.setInt("trickle_charging_criteria", chargingDetectorService.batteryLevelLimit);
            ChargingCloudConfig.setInt("preliminary_scanning_timeout", (int) (chargingDetectorService.initialCheckDelay / 1000L));
            // The two screen criteria are published unconverted, which matches onLongChanged
            // storing them as given.
            ChargingCloudConfig.setLong("screen_on_charging_criteria", this.chargingDetectorService.shortDelay);
            ChargingCloudConfig.setLong("screen_off_charging_criteria", this.chargingDetectorService.debounceDelay);
        }
    }
    
    @Override
    public final void onIntChanged(final String s, final int i) {
        Log.i("ChargingDetectorService", "onIntConfigChanged(): " + s + " has been changed to " + i);
        synchronized (this.chargingDetectorService) {
            // Minute keys are multiplied by 60000L and second keys by 1000L; the long literal
            // makes the product a long, so a large i does not overflow int. Unknown keys change
            // nothing.
            if ("detection_period".equals(s)) {
                this.chargingDetectorService.plugDetectionInterval = i * 60000L;
            }
            else if ("capacity_detection_period".equals(s)) {
                this.chargingDetectorService.stableWindow = i * 60000L;
            }
            else if ("unstable_plug_detection_timeout".equals(s)) {
                this.chargingDetectorService.unstableWindow = i * 60000L;
            }
            else if ("plug_state_change_tolerance".equals(s)) {
                // The tolerance and trickle criteria are counts and are stored without scaling.
                this.chargingDetectorService.unstableThreshold = i;
            }
            else if ("plug_state_timeout".equals(s)) {
                this.chargingDetectorService.unstableReportDelay = i * 60000L;
            }
            else if ("plug_checking_latency".equals(s)) {
                this.chargingDetectorService.sampleInterval = i * 1000L;
            }
            else if ("dropping_plug_tolerance".equals(s)) {
                this.chargingDetectorService.minPlugDuration = i * 1000L;
            }
            else if ("trickle_charging_criteria".equals(s)) {
                this.chargingDetectorService.batteryLevelLimit = i;
            }
            else if ("preliminary_scanning_timeout".equals(s)) {
                this.chargingDetectorService.initialCheckDelay = i * 1000L;
            }
        }
    }
    
    @Override
    public final void onLongChanged(final String s, final long n) {
        Log.i("ChargingDetectorService", "onLongConfigChanged(): " + s + " has been changed to " + n);
        synchronized (this.chargingDetectorService) {
            if ("screen_on_charging_criteria".equals(s)) {
                this.chargingDetectorService.shortDelay = n;
                // The tracker's limits are derived from these criteria, so they are recomputed at
                // once; the null check covers the case where no tracker exists yet.
                if (this.chargingDetectorService.chargingTimeTracker != null) {
                    this.chargingDetectorService.chargingTimeTracker.updateThresholds();
                }
            }
            else if ("screen_off_charging_criteria".equals(s)) {
                this.chargingDetectorService.debounceDelay = n;
                if (this.chargingDetectorService.chargingTimeTracker != null) {
                    this.chargingDetectorService.chargingTimeTracker.updateThresholds();
                }
            }
        }
    }
    
    @Override
    public final void onDoubleChanged(final String s, final double d) {
        Log.i("ChargingDetectorService", "onDoubleConfigChanged(): " + s + " has been changed to " + d);
        synchronized (this.chargingDetectorService) {
            if ("temperature_criteria".equals(s)) {
                // Only temperature_criteria is handled as a double setting; other keys are
                // ignored.
                this.chargingDetectorService.temperatureLimit = d;
            }
        }
    }
    
    /**
     * Takes no lock itself; onPowerAction calls it while holding the service lock. Passing 0 means
     * now.
     */
    final void refreshChargingStats(long elapsedRealtime) {
        if (elapsedRealtime == 0L) {
            elapsedRealtime = SystemClock.elapsedRealtime();
        }
        final BatteryInfo instance = BatteryInfo.getInstance(this.chargingDetectorService);
        // batteryIntent is replaced before the reads below.
        BatteryInfo.batteryIntent = BatteryInfo.getBatteryIntent();
        this.chargingDetectorService.plugStartTime = 0L;
        this.chargingDetectorService.chargingStatus = BatteryInfo.getStatus();
        this.chargingDetectorService.batteryLevel = instance.getRemainingCapacity();
        BatteryInfo.getLevel();
        this.chargingDetectorService.chargeRate = BatteryInfo.getTemperature();
        this.chargingDetectorService.detectionState = BatteryInfo.getHealth();
        // Zeroes the values the binder getters return, so right after a plug change they report 0
        // until something updates them again.
        this.chargingDetectorService.sampleCount = 0;
        this.chargingDetectorService.unstableCount = 0;
        this.chargingDetectorService.currentSum = 0.0;
        this.chargingDetectorService.voltageSum = 0.0;
        this.chargingDetectorService.lastSampleTime = 0L;
        this.chargingDetectorService.lastReportTime = 0L;
        this.resetCounters();
        // The stability and alarm flags restart as true; detectionEnabled uses the temperature
        // just read into chargeRate, and a value equal to temperatureLimit counts as within the
        // limit.
        this.chargingDetectorService.chargingStable = true;
        this.chargingDetectorService.detectionEnabled = (this.chargingDetectorService.chargeRate <= this.chargingDetectorService.temperatureLimit);
        this.chargingDetectorService.alarmEnabled = true;
        final ChargingTimeTracker unstableTracker = this.chargingDetectorService.chargingTimeTracker;
        // The tracker baseline becomes the event time, so screen durations are measured from this
        // plug change.
        unstableTracker.lastEventTime = elapsedRealtime;
        unstableTracker.durationBeforeScreenOn = 0L;
        unstableTracker.durationBeforeScreenOff = 0L;
    }
    
    /**
     * A detection run starts: the max-current samples are counted afresh.
     */
    final void onDetectChargingStatus() {
        synchronized (this.chargingDetectorService) {
            this.resetCounters();
        }
    }

    /**
     * Takes no lock itself; both callers hold the service lock.
     */
    protected final void resetCounters() {
        this.chargingDetectorService.issueCount = 0;
        this.chargingDetectorService.unstablePlugCount = 0;
    }
    
    /**
     * With request code 0 and FLAG_UPDATE_CURRENT, every call yields the same PendingIntent, so a
     * new alarm replaces the earlier one.
     */
    protected final void scheduleCheckingPlug() {
        Log.i("ChargingDetectorService", "setCheckingPlugDelay after " + this.chargingDetectorService.sampleInterval + "ms...");
        final AlarmManager alarmManager = (AlarmManager)this.chargingDetectorService.getSystemService(Context.ALARM_SERVICE);
        // The stored PendingIntent is what onPowerAction checks to avoid re-arming and what
        // clearCheckingPlugAlarm nulls.
        this.chargingDetectorService.pendingPlugAlarm = PendingIntent.getBroadcast(this.chargingDetectorService, 0, new Intent("com.cmcm.chargemaster.action.START_DETECTING_UNSTABLE_PLUG"), PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // The check fires sampleInterval ms from now on the elapsed-realtime clock; for
            // example, 30000 ms gives a check 30 seconds out.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + this.chargingDetectorService.sampleInterval, this.chargingDetectorService.pendingPlugAlarm);
        }
        else {
            try {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + this.chargingDetectorService.sampleInterval, this.chargingDetectorService.pendingPlugAlarm);
            }
            catch (SecurityException ex) {}
        }
    }
}
