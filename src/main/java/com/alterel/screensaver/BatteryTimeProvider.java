/*
 * Refreshes an estimate of remaining battery time and exposes it as an int through getFrameMode.
 * refresh asks the battery library to compute the available time for the current level, then reads
 * the cached value back. Any failure leaves the value at 0.
 */
package com.alterel.screensaver;

import com.alterel.AppInitializer;
import com.drarivik.battery.BatteryAvailableTime;
import com.drarivik.battery.BatteryEnvHolder;
import com.drarivik.battery.BatteryTimeCache;
import com.drarivik.screensavernew.api.Refreshable;
import com.drarivik.screensavershared.base.BatteryUtils;

public final class BatteryTimeProvider implements Refreshable {

    private int batteryTime;
    private float batteryRatio = 0f;

    @Override
    public final int getFrameMode() {
        return batteryTime;
    }

    @Override
    public final void refresh() {
        int time = 0;
        try {
            int batteryLevel = BatteryUtils.getBatteryLevel();
            BatteryAvailableTime.getAvailableTime(BatteryEnvHolder.getProvider().getContext(), batteryLevel);
            BatteryTimeCache.getInstance(AppInitializer.getContext());
            // The float is cut to an int, so 42.9 becomes 42.
            time = (int) BatteryTimeCache.getFloat("battery_available_time");
        } catch (Throwable t) {
        }
        batteryTime = time;
        // For example, a time of 750 gives a ratio of 0.5. The field changes only when the
        // difference exceeds 0.00001.
        float tm = time / 1500f;
        if (Math.abs(batteryRatio - tm) > 0.00001f) {
            batteryRatio = tm;
        }
    }
}
