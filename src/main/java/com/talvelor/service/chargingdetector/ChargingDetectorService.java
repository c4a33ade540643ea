/*
 * Bound, sticky service that watches charging. onCreate reads battery state through BatteryInfo
 * and starts a HandlerThread with a DetectorHandler. It links cloud-config refreshes to a
 * ChargingEventHandler and registers a power/screen receiver and a plug-state receiver, both of
 * which forward to that event handler. The handler, event handler, tracker and binder are each
 * constructed with this service, and the service's monitor guards the start-up plug check and the
 * unstable-plug report. onDestroy unregisters both receivers, drops pending messages and quits the
 * thread.
 */
package com.talvelor.service.chargingdetector;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

public class ChargingDetectorService extends Service {
    private HandlerThread handlerThread;
    PendingIntent resetPlugDetectionIntent;
    private PendingIntent resetPlugStateIntent;
    DetectorHandler handler;

    private PlugStateReceiver plugReceiver;
    private ChargingStatusReceiver chargingReceiver;
    ChargingTimeTracker chargingTimeTracker;
    ChargingEventHandler stateCallback;

    int chargingStatus;
    boolean plugStable;
    boolean chargingStable;
    boolean detectionEnabled;
    boolean alarmEnabled;
    int unstablePlugCount;
    long plugStartTime;
    long plugStopTime;

    int batteryLevel;
    float chargeRate;
    double temperatureLimit;
    long initialCheckDelay;
    long plugDetectionInterval;
    long retryDelay;
    int unstableThreshold;
    long shortDelay;
    long unstableReportDelay;
    int detectionState;
    double currentSum;
    double voltageSum;
    int sampleCount;
    int unstableCount;
    long lastSampleTime;
    long lastReportTime;
    long sampleInterval;
    int issueCount;
    int batteryLevelLimit;
    long debounceDelay;

    private ChargingDetectorBinder binder;

    long minPlugDuration;
    long stableWindow;
    long unstableWindow;

    int resetCount;

    PendingIntent pendingPlugAlarm;

    /**
     * Defaults in milliseconds: plug detection 600000 (10 min), stable window 30 min, unstable
     * window 3 min, unstable report delay 5 min, sample interval 1 min, minimum plug duration 4 s
     * and initial check 6 s. temperatureLimit is 42.0, batteryLevelLimit 95 and unstableThreshold
     * 3. The helpers are built here, before onCreate, so they already exist when onCreate hands
     * them out.
     */
    public ChargingDetectorService() {
        plugStartTime = 0;
        plugStopTime = 0;
        batteryLevel = 0;
        chargeRate = 0.0f;
        detectionState = 2;
        currentSum = 0.0D;
        voltageSum = 0.0D;
        sampleCount = 0;
        unstableCount = 0;
        lastSampleTime = 0L;
        lastReportTime = 0L;
        issueCount = 0;
        unstablePlugCount = 0;
        plugStable = true;
        chargingStable = true;
        detectionEnabled = true;
        alarmEnabled = true;
        resetCount = 0;
        plugDetectionInterval = 600000L;
        stableWindow = 1800000L;
        unstableWindow = 180000L;
        unstableThreshold = 3;
        unstableReportDelay = 300000L;
        sampleInterval = 60000L;
        minPlugDuration = 4000L;
        temperatureLimit = 42.0D;
        batteryLevelLimit = 95;
        initialCheckDelay = 6000L;
        shortDelay = 300L;
        debounceDelay = 500L;
        retryDelay = 1000L;
        stateCallback = new ChargingEventHandler(this);
        binder = new ChargingDetectorBinder(this);
        chargingTimeTracker = new ChargingTimeTracker(this);
        pendingPlugAlarm = null;
    }

    @Override
    public void onCreate() {
        Log.d("ChargingDetectorService", "onCreate()");
        BatteryInfo batteryInfo = BatteryInfo.getInstance(this);
        // Each BatteryInfo read is preceded by storing a fresh getBatteryIntent() in the static
        // batteryIntent, the same pattern isChargingActive follows.
        BatteryInfo.batteryIntent = BatteryInfo.getBatteryIntent();
        batteryLevel = batteryInfo.getRemainingCapacity();
        BatteryInfo.getLevel();
        chargingStatus = BatteryInfo.getStatus();
        Log.i("ChargingDetectorService", (new StringBuilder("mCurrentChargingStatus: "))
                .append(chargingStatus)
                .append(", isPowerPlugged: ")
                .append(batteryInfo.isPlugged())
                .toString());
        handlerThread = new HandlerThread("ChargingDetectorThread");
        handlerThread.start();
        handler = new DetectorHandler(this, handlerThread.getLooper());
        ChargingCloudConfig chargingCloudConfig = ChargingCloudConfig.getInstance();
        // Calling onConfigRefresh once applies the current cloud config at start-up. The null
        // check always passes here, because stateCallback is set in the constructor.
        chargingCloudConfig.listener = stateCallback;
        if (chargingCloudConfig.listener != null) {
            chargingCloudConfig.listener.onConfigRefresh();
        }
        if (handler != null) {
            // Queued on the detector thread, so it runs after onCreate returns and ahead of
            // messages queued later.
            handler.sendMessage(handler.obtainMessage(10008));
        }
        // Takes the same monitor as reportUnstablePlug while the stats refresh and the plug check
        // are scheduled.
        synchronized (this) {
            if (isChargingActive(true)) {
                stateCallback.refreshChargingStats(0L);
            }
            batteryInfo = BatteryInfo.getInstance(this);
            BatteryInfo.batteryIntent = BatteryInfo.getBatteryIntent();
            if (batteryInfo.isPlugged()) {
                stateCallback.scheduleCheckingPlug();
            }
        }
        // Both intents use request code 0 but differ by action, so they stay distinct.
        resetPlugDetectionIntent = PendingIntent.getBroadcast(this, 0, new Intent(
                "com.cmcm.chargemaster.action.RESET_UNSTABLE_PLUG_DETECTION"),
                PendingIntent.FLAG_UPDATE_CURRENT);
        resetPlugStateIntent = PendingIntent.getBroadcast(this, 0, new Intent(
                "com.cmcm.chargemaster.action.RESET_UNSTABLE_PLUG_STATE"), PendingIntent.FLAG_UPDATE_CURRENT);

        chargingReceiver = ChargingStatusReceiver.register(this, stateCallback);

        plugReceiver = PlugStateReceiver.register(this, stateCallback);

        // When charging is already active at start-up, message 10000 runs right away and 10007
        // runs after initialCheckDelay (6 s by default).
        if (isChargingActive(true)) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(10000));
                handler.sendMessageDelayed(handler.obtainMessage(10007), initialCheckDelay);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("ChargingDetectorService", "onStartCommand()");

        // 1 is START_STICKY: after the system kills the service it recreates it, passing a null
        // intent.
        return 1;
    }

    @Override
    public void onDestroy() {
        Log.d("ChargingDetectorService", "onDestroy()");

        unregisterReceiver(chargingReceiver);
        unregisterReceiver(plugReceiver);

        // ChargingStatusReceiver null-checks detectorCallback, so a receive that is already
        // running skips its callbacks once this is cleared.
        chargingReceiver.detectorCallback = null;
        plugReceiver.listener = null;

        if (handler != null) {
            // Passing null removes every pending message, delayed ones included, before the looper
            // thread quits.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        handlerThread.quit();
        handlerThread = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Compares against the literal 3, not the unstableThreshold field.
     */
    final boolean isPlugUnstable() {
        return unstablePlugCount >= 3;
    }

    /**
     * Also refreshes chargingStatus as a side effect. A plugged battery counts as active with
     * status 2 or 1, and with status 5 only when includeFull is true. Example: plugged, status 5
     * and includeFull false return false.
     */
    final boolean isChargingActive(boolean includeFull) {
        BatteryInfo batteryInfo = BatteryInfo.getInstance(this);
        BatteryInfo.batteryIntent = BatteryInfo.getBatteryIntent();
        chargingStatus = BatteryInfo.getStatus();

        return batteryInfo.isPlugged() && (chargingStatus == 2 || (includeFull
                && chargingStatus == 5) || chargingStatus == 1);
    }

    /**
     * Cancels any pending reset alarm before setting a new one unstableReportDelay ahead (5 min by
     * default). Repeated reports therefore push the reset later instead of stacking alarms.
     */
    final void reportUnstablePlug() {
        synchronized (this) {
            Log.i("ChargingDetectorService", "reporting unstable plug!");
            plugStable = false;
            ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(resetPlugStateIntent);
            AlarmManager alarMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // ELAPSED_REALTIME does not wake the device. From API 19 set() is
            // inexact, hence setExact. If setExact throws SecurityException, no reset is scheduled
            // and plugStable stays false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    alarMgr.setExact(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + unstableReportDelay, resetPlugStateIntent);
                } catch (java.lang.SecurityException ignored) {
                }
            } else {
                alarMgr.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + unstableReportDelay, resetPlugStateIntent);
            }
            return;
        }
    }
}
