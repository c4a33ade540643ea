/*
 * Stateless singleton built lazily under the class lock; the public field and constructor also let
 * callers set or create instances directly.
 */
package com.drarivik.launcher.device;

public final class DeviceHolder {
    public static DeviceHolder instance = null;

    public DeviceHolder() {
    }

    public static synchronized DeviceHolder getInstance() {
        DeviceHolder deviceHolder;
        synchronized (DeviceHolder.class) {
            if (instance == null) {
                instance = new DeviceHolder();
            }
            deviceHolder = instance;
        }
        return deviceHolder;
    }
}
