/*
 * Holds screen-on and screen-off limits scaled from the service's per-hour criteria to
 * stableWindow, plus a timestamp and two durations that ChargingEventHandler accumulates between
 * screen and plug events.
 */
package com.talvelor.service.chargingdetector;

final class ChargingTimeTracker
{
    final ChargingDetectorService chargingDetectorService;
    /**
     * Example: a stableWindow of 1800000 ms and a shortDelay of 600000 give 1800000*600000/3600000
     * = 300000.
     */
    long screenOnLimit;
    long screenOffLimit;
    long lastEventTime;
    long durationBeforeScreenOn;
    long durationBeforeScreenOff;
    
    public ChargingTimeTracker(final ChargingDetectorService chargingDetectorService) {
        this.chargingDetectorService = chargingDetectorService;
        this.screenOnLimit = this.computeThreshold(this.chargingDetectorService.shortDelay);
        this.screenOffLimit = this.computeThreshold(this.chargingDetectorService.debounceDelay);
        this.lastEventTime = 0L;
        this.durationBeforeScreenOn = 0L;
        this.durationBeforeScreenOff = 0L;
    }
    
    // Scales a per-hour criterion to the capacity detection window
    private long computeThreshold(final long n) {
        return this.chargingDetectorService.stableWindow * n / 3600000L;
    }
    
    /**
     * Must be called after shortDelay, debounceDelay or stableWindow changes; otherwise the limits
     * set by the constructor stay in place.
     */
    public final void updateThresholds() {
        this.screenOnLimit = this.computeThreshold(this.chargingDetectorService.shortDelay);
        this.screenOffLimit = this.computeThreshold(this.chargingDetectorService.debounceDelay);
    }
}
