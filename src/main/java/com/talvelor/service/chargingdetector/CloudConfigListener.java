/*
 * Receives typed notifications when a cached cloud config value is replaced by a different remote
 * value.
 */
package com.talvelor.service.chargingdetector;

/**
 * Listener for cloud config change
 */
public interface CloudConfigListener {
    public void onIntChanged(String key, int value);
    public void onLongChanged(String key, long value);
    public void onDoubleChanged(String key, double value);
    public void onConfigRefresh();
}
