/*
 * Static helpers that write timing marks through the dependence holder's key-value store.
 * Notification and power-connect marks use elapsed realtime since boot, while the charge-enable
 * mark uses wall-clock time. An ad click starts a background thread that resets the no-click
 * counters.
 */
package com.drarivik.screensavernew3.feed.ad2;

import android.os.SystemClock;

import com.drarivik.screensavernew.util.ScreenSaverUtils;
import com.drarivik.screensavershared.dependence.DependenceHolder;

public final class AdTimeStats {
    private static Object connectTimeLock = new Object();
    /**
     * Package-visible so the counter-clearing thread can synchronize on the same lock object.
     */
    static Object noClickLock = new Object();

    /**
     * 设置一个时间点
     */
    public static void recordNotification() {
        DependenceHolder.instance.putLong("screen_saver_last_noti_time", SystemClock.elapsedRealtime());
    }

    /**
     * 充电开启
     */
    public static void recordChargeEnable() {
        DependenceHolder.instance.putLong("charge_screen_newest_enable_time", System.currentTimeMillis());
    }

    /**
     * 充电连接
     */
    public static void recordChargeConnect(long time) {
        synchronized (connectTimeLock) {
            DependenceHolder.instance.putLong("screen_saver_connect_power_time", SystemClock.elapsedRealtime());
        }
        if (time > 0) {
            synchronized (noClickLock) {
            }
        }
    }

    public static int prepareAdSource() {
        ScreenSaverUtils.getDefaultLoadType();
        return 2;
    }

    public static void markAdClick() {
        (new ClearAdCountThread("DivideUserGroupHelper_markAdClick")).start();
    }

}
