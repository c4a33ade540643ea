/*
 * Implements the IChargingDetector calls on the service side by acting directly on one
 * ChargingDetectorService. setReportWindow and reset post message 10004 to the service's handler
 * and drop pending 10000 messages; getStatus recomputes two flags under the service lock and packs
 * four of them into bits; the remaining getters return the service's running fields, which
 * ChargingEventHandler.refreshChargingStats zeroes on each plug change.
 */
package com.talvelor.service.chargingdetector;

import android.util.Log;

final class ChargingDetectorBinder extends IChargingDetector.Stub {
    private ChargingDetectorService chargingDetectorService;
    
    ChargingDetectorBinder(final ChargingDetectorService chargingDetectorService) {
        this.chargingDetectorService = chargingDetectorService;
    }
    
    @Override
    public final void setReportWindow(final long n, final long n2) {
        Log.d("ChargingDetectorService", "[startFastScanning]");
        final ChargingDetectorService chargingDetectorService = this.chargingDetectorService;
        // A non-positive n or a missing handler makes the call do nothing. Otherwise one 10004
        // carries n at once and a second 10004 carrying -1 follows n2 ms later; for example n=5000
        // and n2=60000 post 5000 now and -1 one minute later.
        if (n > 0L && chargingDetectorService.handler != null) {
            chargingDetectorService.handler.removeMessages(10000);
            chargingDetectorService.handler.sendMessage(chargingDetectorService.handler.obtainMessage(10004, (Object)n));
            chargingDetectorService.handler.sendMessageDelayed(chargingDetectorService.handler.obtainMessage(10004, (Object)(-1)), n2);
        }
    }
    
    @Override
    public final void reset() {
        Log.d("ChargingDetectorService", "[stopFastScanning]");
        final ChargingDetectorService chargingDetectorService = this.chargingDetectorService;
        if (chargingDetectorService.handler != null) {
            // Dropping queued 10004 messages first cancels any delayed -1 left by setReportWindow,
            // so only the -1 posted here remains.
            chargingDetectorService.handler.removeMessages(10004);
            chargingDetectorService.handler.removeMessages(10000);
            chargingDetectorService.handler.sendMessage(chargingDetectorService.handler.obtainMessage(10004, (Object)(-1)));
        }
    }
    
    @Override
    public final int getStatus() {
        Log.d("ChargingDetectorService", "[getBatteryCurrentStatus]");
        // Locks the same service object as ChargingEventHandler, so the flags are not read while a
        // plug event is being processed.
        synchronized (this.chargingDetectorService) {
            final ChargingDetectorService chargingDetectorService = this.chargingDetectorService;
            // alarmEnabled stays true only if it was already true and isPlugUnstable() is false;
            // once cleared it stays false until refreshChargingStats sets it true again.
            if (!chargingDetectorService.isPlugUnstable() && chargingDetectorService.alarmEnabled) {
                chargingDetectorService.alarmEnabled = true;
            }
            else {
                chargingDetectorService.alarmEnabled = false;
            }
            BatteryInfo.getInstance(chargingDetectorService);
            BatteryInfo.batteryIntent = BatteryInfo.getBatteryIntent();
            final double temperature = BatteryInfo.getTemperature();
            // A temperature equal to temperatureLimit still counts as within the limit.
            chargingDetectorService.detectionEnabled = (temperature <= chargingDetectorService.temperatureLimit);
            final boolean b = chargingDetectorService.chargingStable ? true : false;
            final boolean b2 = chargingDetectorService.plugStable ? true : false;
            final boolean b3 = chargingDetectorService.detectionEnabled ? true : false;
            final boolean b4 = chargingDetectorService.alarmEnabled ? true : false;
            // Status bit flags: 1 charging stable, 2 plug stable, 4 temperature ok, 8 alarm enabled
            int n = b ? 1 : 0;
            if (b2) {
                n |= 0x2;
            }
            int n2 = n;
            if (b3) {
                n2 = (n | 0x4);
            }
            int n3 = n2;
            if (b4) {
                n3 = (n2 | 0x8);
            }
            // Example: charging and plug stable, temperature over the limit and alarm on give
            // 1|2|8 = 11.
            return n3;
        }
    }
    
    @Override
    public final double getBatteryTemperature() {
        Log.d("ChargingDetectorService", "[getAverageChargingCurrent]");
        // Returns the service's voltageSum, which refreshChargingStats zeroes on each plug change.
        return this.chargingDetectorService.voltageSum;
    }
    
    @Override
    public final double getBatteryVoltage() {
        Log.d("ChargingDetectorService", "[getAverageDrainingCurrent]");
        return this.chargingDetectorService.currentSum;
    }
    
    @Override
    public final int getCurrentIssueCount() {
        Log.d("ChargingDetectorService", "[getMaxCurrentNow]");
        return this.chargingDetectorService.sampleCount;
    }
    
    @Override
    public final int getVoltageIssueCount() {
        Log.d("ChargingDetectorService", "[getMinCurrentNow]");
        return this.chargingDetectorService.unstableCount;
    }
    
    @Override
    public final void registerCallback(final IChargingDetectCallback chargingDetectCallback) {
    }
}
