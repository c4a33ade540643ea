/*
 * Runs the charging detector's state machine on a Looper, handling every message while holding the
 * ChargingDetectorService monitor so service fields change under one lock. Power-connected
 * schedules a status check 2000 ms later; a status check while charging starts repeated
 * max-current samples, spaced by retryDelay, until the service's issueCount reaches five, counting
 * low AC readings as unstable. Afterwards scheduleNextDetection reads level, capacity,
 * temperature, health and current from BatteryInfo, updates the service's stability flags and
 * running averages, then re-arms the status check after plugDetectionInterval. Power-disconnected
 * cancels pending work, and cloud config refreshes reschedule themselves every hour.
 */
package com.talvelor.service.chargingdetector;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;

/**
 * Detect for charging
 */
final class DetectorHandler extends Handler {
    private static final int MSG_DETECT_CHARGING_STATUS = 10000;
    private static final int MSG_POWER_CONNECTED = 10001;
    private static final int MSG_POWER_DISCONNECTED = 10002;
    private static final int MSG_UPDATE_SCANNING_INTERVAL = 10004;
    private static final int MSG_CHECK_USB_DEVICE_CONNECTED = 10006;
    private static final int MSG_PRELIMINARY_SCAN_TIMEOUT = 10007;
    private static final int MSG_UPDATE_CLOUD_CONFIG = 10008;
    private static final int MSG_ITERATE_CHARGING_MAX_CURRENT = 10009;

    /**
     * Threshold for a low max-current sample on AC, compared with getMaxCurrent's result after its
     * scaling.
     */
    private static final int MIN_CHARGING_CURRENT = 800;
    private static final int ITERATE_CHARGING_MAX_CURRENT_COUNT = 5;
    /**
     * 600000 ms, ten minutes, used when MSG_UPDATE_SCANNING_INTERVAL carries an arg1 of zero or
     * less.
     */
    private static final long DEFAULT_CHARGING_DETECTION_INTERVAL = 600000L;
    /**
     * 3600000 ms, one hour between cloud config refreshes.
     */
    private static final long CLOUD_CONFIG_UPDATE_PERIOD = 3600000L;

    private ChargingDetectorService service;

    DetectorHandler(ChargingDetectorService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Every case reads and writes service fields, so all handling holds the service's monitor.
        synchronized (this.service) {
            switch (msg.what) {
            case MSG_DETECT_CHARGING_STATUS:
                Log.i("ChargingDetectorService", "MSG_DETECT_CHARGING_STATUS");

                if (this.service.isChargingActive(true)) {
                    service.stateCallback.onDetectChargingStatus();

                    // Removing before sending leaves exactly one queued sampling message, however
                    // many status checks arrive.
                    removeMessages(MSG_ITERATE_CHARGING_MAX_CURRENT);
                    sendMessage(obtainMessage(MSG_ITERATE_CHARGING_MAX_CURRENT));
                }

                break;                
            case MSG_POWER_CONNECTED:
                Log.i("ChargingDetectorService", "MSG_POWER_CONNECTED");

                // Clearing both queues means that several connect events in a row leave only the
                // last check, 2000 ms after it.
                this.removeMessages(MSG_ITERATE_CHARGING_MAX_CURRENT);
                this.removeMessages(MSG_DETECT_CHARGING_STATUS);
                this.sendMessageDelayed(obtainMessage(MSG_DETECT_CHARGING_STATUS), 2000L);
                break;
            case MSG_POWER_DISCONNECTED:
                Log.i("ChargingDetectorService", "MSG_POWER_DISCONNECTED");

                // MSG_UPDATE_CLOUD_CONFIG is not removed, so the hourly refresh keeps running
                // after unplugging.
                this.removeMessages(MSG_DETECT_CHARGING_STATUS);
                this.removeMessages(MSG_CHECK_USB_DEVICE_CONNECTED);
                this.removeMessages(MSG_ITERATE_CHARGING_MAX_CURRENT);
                break;
            case MSG_PRELIMINARY_SCAN_TIMEOUT:
                Log.i("ChargingDetectorService", "MSG_PRELIMINARY_SCAN_TIMEOUT");
                break;
            case MSG_UPDATE_CLOUD_CONFIG:
                Log.i("ChargingDetectorService", "MSG_UPDATE_CLOUD_CONFIG");

                ChargingCloudConfig config =  ChargingCloudConfig.getInstance();
                config.refresh();
                
                // Self-rescheduling: once one refresh has run, another follows every
                // CLOUD_CONFIG_UPDATE_PERIOD.
                sendMessageDelayed(obtainMessage(MSG_UPDATE_CLOUD_CONFIG), CLOUD_CONFIG_UPDATE_PERIOD);
                break;
            case MSG_ITERATE_CHARGING_MAX_CURRENT:
                Log.i("ChargingDetectorService", "MSG_ITERATE_CHARGING_MAX_CURRENT");

                if (this.service.isChargingActive(false)) {
                	BatteryInfo batteryInfo = BatteryInfo.getInstance(service);
                    // batteryIntent is static, so assigning it through the instance refreshes the
                    // snapshot that getMaxCurrent's isPlugged check reads; the second fetch below
                    // refreshes it again before getPlugged.
                    batteryInfo.batteryIntent = BatteryInfo.getBatteryIntent();
                    int maxCurrent = batteryInfo.getMaxCurrent();
                    BatteryInfo batteryInfo1 = BatteryInfo.getInstance(service);
                    batteryInfo1.batteryIntent = BatteryInfo.getBatteryIntent();
                    int plugged = (batteryInfo1.getPlugged());

                    // query current failed, just let it go.
                    if (BatteryInfo.ERROR_CURRENT_VALUE == maxCurrent) {
                        // A failed reading is not counted as a sample; control goes straight back
                        // to the periodic schedule.
                        scheduleNextDetection(this.service.plugDetectionInterval);

                        break;
                    }
                    
                    this.service.issueCount++;
                    Log.i("ChargingDetectorService", service.issueCount + " time to sample max current");

                    // Example: AC with a max current of 500 adds one to unstablePlugCount, while
                    // USB at 500 does not.
                    if (maxCurrent < MIN_CHARGING_CURRENT && 
                        BatteryManager.BATTERY_PLUGGED_AC == plugged){
                        this.service.unstablePlugCount ++;
                        Log.i("ChargingDetectorService", this.service.unstablePlugCount + " time to detect low current."); 
                    }
                    
                    // When the service judges the plug unstable, alarms are disabled and sampling
                    // stops until the next periodic check.
                    if (this.service.isPlugUnstable()) {
                        this.service.alarmEnabled = false;           
                        Log.i("ChargingDetectorService", "reporting low max current!");
                        
                        scheduleNextDetection(this.service.plugDetectionInterval);
                        
                        break;
                    }
                    if (this.service.issueCount >= ITERATE_CHARGING_MAX_CURRENT_COUNT) {
                        this.service.alarmEnabled = true;
                        Log.i("ChargingDetectorService", "Max current is sufficient.");
                    }

                    // Counts 1 to 4 queue another sample after retryDelay; at 5 the alarm has just
                    // been enabled above and the periodic schedule takes over.
                    if (this.service.issueCount < ITERATE_CHARGING_MAX_CURRENT_COUNT) {
                        removeMessages(MSG_ITERATE_CHARGING_MAX_CURRENT);
                        sendMessageDelayed(obtainMessage(MSG_ITERATE_CHARGING_MAX_CURRENT), this.service.retryDelay);
                    } 
                    else {
                        Log.i("ChargingDetectorService", "Schedule next charging status detection...");
                        scheduleNextDetection(this.service.plugDetectionInterval);
                    }
                }
                else {
                    // Not charging: pending samples are dropped and only the periodic check stays.
                    this.removeMessages(MSG_ITERATE_CHARGING_MAX_CURRENT);
                    scheduleNextDetection(this.service.plugDetectionInterval);
                }

                break;
            case MSG_CHECK_USB_DEVICE_CONNECTED:
                Log.d("ChargingDetectorService", "MSG_CHECK_USB_DEVICE_CONNECTED");
                // Registering a null receiver returns the last sticky USB_STATE broadcast; a
                // missing Intent, missing extras or a missing connected flag all count as not
                // connected.
                Intent usbState = this.service.registerReceiver(null, 
                        new IntentFilter("android.hardware.usb.action.USB_STATE"));
                boolean usbConnected = false;
                if (null != usbState) {
                  Bundle extras = usbState.getExtras();
                  if (null != extras) {
                   usbConnected = extras.getBoolean("connected");
                  }
                }
                
                // USB power with no connected flag set is reported to the service as an unstable
                // plug.
                if (!usbConnected) {
                    this.service.reportUnstablePlug();
                }
                
                break;
            case MSG_UPDATE_SCANNING_INTERVAL:
                Log.i("ChargingDetectorService", "MSG_UPDATE_SCANNING_INTERVAL");

                // arg1 is in milliseconds, since the value is later passed to sendMessageDelayed;
                // zero or negative restores the 600000 ms default.
                if (msg.arg1 > 0) {
                    this.service.plugDetectionInterval = msg.arg1;
                }
                else {
                    this.service.plugDetectionInterval = DEFAULT_CHARGING_DETECTION_INTERVAL;
                }

                // Runs a check at once, and the new interval applies from the scheduling that
                // follows it.
                removeMessages(MSG_DETECT_CHARGING_STATUS);
                sendMessage(obtainMessage(MSG_DETECT_CHARGING_STATUS));
                break;
            }
        }
    }

    /**
     * Updates the service's charging statistics from a fresh battery snapshot, then queues the
     * next status check after the given delay in milliseconds, but only while charging is still
     * active.
     */
    private void scheduleNextDetection(long when) {
        BatteryInfo plugInfo = BatteryInfo.getInstance(service);
        // One snapshot is fetched here, and every static getter below reads it.
        plugInfo.batteryIntent = BatteryInfo.getBatteryIntent();
        int capacity = plugInfo.getRemainingCapacity();
        int capacityLevel = BatteryInfo.getLevel();
        int plugged = BatteryInfo.getPlugged();
        float temperature = BatteryInfo.getTemperature();
        int health = BatteryInfo.getHealth();

        long now = SystemClock.elapsedRealtime();
        // Check whether a USB device is connected when charging via USB
        if (BatteryManager.BATTERY_PLUGGED_USB == plugged){
            // Whenever power comes over USB, a USB device check is queued 3000 ms later.
            sendMessageDelayed(obtainMessage(MSG_CHECK_USB_DEVICE_CONNECTED), 3000);
        }
        
        if (this.service.isChargingActive(true)) {
            // A probe runs only when more than stableWindow has passed since plugStartTime, and
            // plugStartTime is reset to now below, so probes are at least stableWindow apart.
            if (now - service.plugStartTime > service.stableWindow) {
                Log.i("ChargingDetectorService",
                        "Probing capacity. capacity = " + capacity + ", mLastDetectedCapacity = " + service.batteryLevel);

                boolean stable = true;                             
               
                // Accumulate the time spent with the screen on or off since the last update
                long trackTime = (now != 0) ? now : SystemClock.elapsedRealtime();
                PowerManager powerManager = (PowerManager) service.chargingTimeTracker.chargingDetectorService.getSystemService(Context.POWER_SERVICE);
                if (powerManager != null && powerManager.isScreenOn()) {
                    // The time since lastEventTime goes into the bucket for the current screen
                    // state: with lastEventTime 1000, now 61000 and the screen on,
                    // durationBeforeScreenOn grows by 60000.
                    service.chargingTimeTracker.durationBeforeScreenOn += trackTime - service.chargingTimeTracker.lastEventTime;
                }
                else {
                    service.chargingTimeTracker.durationBeforeScreenOff += trackTime - service.chargingTimeTracker.lastEventTime;
                }
                service.chargingTimeTracker.lastEventTime = trackTime;

                BatteryInfo chargeInfo = BatteryInfo.getInstance(service);
                chargeInfo.batteryIntent = BatteryInfo.getBatteryIntent();
                if (chargeInfo.getStatus() == BatteryManager.BATTERY_STATUS_CHARGING) {
                      // batteryLevel holds the remaining capacity from the previous probe, so a
                      // drop while the status is charging marks charging as unstable.
                      if (service.batteryLevel > capacity) {
                          stable = false;
                      }
                      else {
                          long threshold = 0;
                          
                          // Below batteryLevelLimit, AC charging must gain at least the threshold
                          // since the last probe; the limit comes from whichever screen state has
                          // accumulated more time. Example: 1500 before, 1540 now, diff 40 against
                          // a screenOffLimit of 50 gives unstable.
                          if (capacityLevel < service.batteryLevelLimit && 0 != service.plugStartTime) {
                              if (BatteryManager.BATTERY_PLUGGED_AC == plugged) {
                                  int diff = capacity - service.batteryLevel;
                                  
                                  if (service.chargingTimeTracker.durationBeforeScreenOn > service.chargingTimeTracker.durationBeforeScreenOff) {
                                      threshold = service.chargingTimeTracker.screenOnLimit;
                                  }
                                  else {
                                      threshold = service.chargingTimeTracker.screenOffLimit;                          
                                  }
      
                                  if (diff < threshold) {
                                      stable = false;
                                  }
                              }
                              else {
                                  // Charging from a non-AC source is treated as stable without a
                                  // gain check.
                                  stable = true;
                              }
                          }
                      }                                             
                  }
                else {
                    // Any status other than charging counts as stable.
                    stable = true;
                }

                if (!stable) {
                    service.chargingStable = false;                          
                }
                else {
                    Log.i("ChargingDetectorService", "unstable charging recovered...");
                    service.chargingStable = true;
                }

                // These become the baseline for the next probe's time window and capacity
                // comparison.
                service.plugStartTime = now;
                service.batteryLevel = capacity;   
            }
            
            // Compared in degrees Celsius as getTemperature returns them; going above the limit
            // disables detection, and going back down enables it again.
            if (temperature > service.temperatureLimit) {
                Log.i("ChargingDetectorService", "reporting high temperature!");
                service.detectionEnabled = false;
            }
            else {
                Log.i("ChargingDetectorService", "reporting temperature recovered...");
                service.detectionEnabled = true;
            }

            BatteryInfo batteryInfo = BatteryInfo.getInstance(this.service);
            batteryInfo.batteryIntent = BatteryInfo.getBatteryIntent();
            int current = batteryInfo.getCurrentNow();
            if (current >= 0) {
                // Running mean avg += (x - avg) / n: with avg 1000, a second sample of 1200 gives
                // 1000 + 200 / 2 = 1100. Positive currents update voltageSum counted by
                // lastReportTime; negative ones are negated and update currentSum counted by
                // lastSampleTime.
                service.voltageSum += (current - service.voltageSum) / (++service.lastReportTime);
            }
            else {
                final int cCurrent = -current;
                service.currentSum += (cCurrent - service.currentSum) / (++service.lastSampleTime);
            }

            Log.i("ChargingDetectorService", "current = " + current);

            BatteryInfo chargingInfo = BatteryInfo.getInstance(service);
            chargingInfo.batteryIntent = BatteryInfo.getBatteryIntent();
            if (chargingInfo.isPlugged()) {
                // While plugged, unstableCount keeps the smallest and sampleCount the largest
                // current seen.
                service.unstableCount = Math.min(service.unstableCount, current);
                service.sampleCount = Math.max(service.sampleCount, current);                         
            }

            // Temperature is stored in chargeRate and health in detectionState, and the log below
            // prints them under those fields.
            service.chargeRate = temperature;
            service.detectionState = health;

            Log.i("ChargingDetectorService", "avg_d_curr = " + service.currentSum + 
                    ", avg_c_curr = " + service.voltageSum + 
                    ", capacity = " + capacity + 
                    ", capacityLevel = " + capacityLevel + 
                    ", temperature = " + service.chargeRate + 
                    ", health = " + service.detectionState);
        }
        
        // The chain of checks continues only while charging is active; otherwise it stops until
        // power connects again or the interval is updated.
        if (this.service.isChargingActive(true)) {
            sendMessageDelayed(obtainMessage(MSG_DETECT_CHARGING_STATUS), when);
        }
    }
}
