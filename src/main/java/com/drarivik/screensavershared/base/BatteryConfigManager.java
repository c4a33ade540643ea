/*
 * Keeps battery-screen settings in a private preference file named BatteryConfigManager, reached
 * through one lazily created application-wide instance. The active-table source is stored through
 * DependenceHolder rather than in that file, and choosing source 3 also moves ChargeSourceState to
 * 4.
 */
package com.drarivik.screensavershared.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.talvelor.report.ChargeSourceState;

/**
 * 电池配置管理器
 * 
 */
public final class BatteryConfigManager {

    private static BatteryConfigManager instance;

    /**
     * Synchronized so that concurrent first calls build only one instance; only the application
     * context is kept, so no activity is held.
     */
    public static synchronized BatteryConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new BatteryConfigManager(context.getApplicationContext());
        }
        return instance;
    }

    public SharedPreferences preferences;
    /**
     * Holds -1 until setAfterFullTimeLength is first called in this process; being static, it is
     * shared by every caller.
     */
    static long afterFullTimeLength = -1;

    private BatteryConfigManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("BatteryConfigManager", Context.MODE_PRIVATE);
    }

    public final void setAfterFullTimeLength(long value) {
        afterFullTimeLength = value;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("after_full_time_length", afterFullTimeLength);
        editor.commit();
    }

    /**
     * 设置正在展示的来源
     * 
     * @param source
     */
    public static void setActiveTableSource(int source) {
        DependenceHolder.instance.putInt("cm cmc active table source", source);
        // Source 3 also sets charge-source state 4, which ScreenOnTask reads to classify a
        // screen-on as an automatic brightening.
        if (source == 3) {
            ChargeSourceState.setState(4);
        }
    }

    /**
     * 获取正展示的来源
     */
    public static int getActiveTableSource() {
        return DependenceHolder.instance.getInt("cm cmc active table source", 0);
    }

    /**
     * Writes a flag of 1 with a synchronous commit; no code here ever clears it.
     */
    public final void markActiveTableTouched() {
        preferences.edit().putInt("cm cmc active table is touched", 1).commit();
    }
}
