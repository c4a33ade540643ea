/*
 * Receives power-action strings and screen on and off notifications.
 */
package com.talvelor.service.chargingdetector;

public interface ScreenPowerListener {
    void onPowerAction(final String action);
    
    void onScreenOff();
    
    void onScreenOn();
}
