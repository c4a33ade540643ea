/*
 * Checks BatteryInfo's time-to-full estimate in both modes. It posts a sticky AC battery state at
 * 80%, then edits the rate stored in BatteryConfigManager's preferences and the cached design
 * capacity to choose which path getLeftTimeEstimate takes.
 */
package com.drarivik.screensavershared.battery;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.drarivik.screensavershared.base.BatteryConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The time to full comes from the stored charging rate of the plug type, or else from the
 * battery capacity and the plug's current.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryInfoTest {
    @Test
    public void timeToFullUsesTheStoredAcRate() {
        Context context = RuntimeEnvironment.getApplication();
        // 80 of 100 leaves 20 points to charge, on AC.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        // With 20 points left, the expected 30 minutes works out to 90000 ms per point: 20 × 90000
        // ms = 1,800,000 ms. commit() writes synchronously, before the read.
        BatteryConfigManager.getInstance(context).preferences.edit().putLong("battery_charging_ac_avg_time", 90000L).commit();
        assertEquals(30f, BatteryInfo.getInstance().getLeftTimeEstimate(context), 0f);
        BatteryConfigManager.getInstance(context).preferences.edit().remove("battery_charging_ac_avg_time").commit();
        // With no stored rate, the estimate must equal estimateLeftTime computed from the same
        // state.
        assertEquals(BatteryInfo.getInstance().estimateLeftTime(context), BatteryInfo.getInstance().getLeftTimeEstimate(context), 0f);
        // Without a rate, 2500 mAh at 1000 mA: 2.5 h × 20% = 30 min.
        ReflectionHelpers.setStaticField(BatteryInfo.class, "cachedDesignCapacity", 2500);
        // A small tolerance allows for float rounding in the capacity-based path.
        assertEquals(30f, BatteryInfo.getInstance().getLeftTimeEstimate(context), 0.01f);
    }
}
