/*
 * Service-state signals, handled by ChargingEventHandler, each taking no arguments.
 */
package com.talvelor.service.chargingdetector;

public interface ServiceStateListener {
    void markDetected();
    
    void resetPlugStateCount();
    
    void clearCheckingPlugAlarm();
}
