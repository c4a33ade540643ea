/*
 * Reports the estimated battery time left, either raw or scaled by a shared charge-card ratio. The
 * context is a static field set only on the first getInstance call, so the static getters need
 * getInstance to have run first or they pass a null context.
 */
package com.talvelor.screensaver;

import android.content.Context;
import android.util.Log;

import com.drarivik.screensavershared.battery.BatteryInfo;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.drarivik.screensavershared.dependence.ScreenSaverSharedCache;

/**
 * 获取剩余耗电时间.
 */
public final class BatteryRemainTime {
    private static BatteryRemainTime instance = null;
    private static Context mContext = null;
    
    public static synchronized BatteryRemainTime getInstance() {
        if (instance == null) {
            instance = new BatteryRemainTime();
            mContext = DependenceHolder.instance.getContext();
        }
        return instance;
    }

    private BatteryRemainTime() {}

    /**
     * 未做卡片比例处理的真实剩余时间.
     */
    public static float getRemainTime() {
        float remain_time = BatteryInfo.getInstance().getLeftTimeEstimate(mContext);
        Log.e("screensaver", "*** remain time:" + remain_time);
        return remain_time;
    }

    /**
     * 做了卡片比例处理后的剩余时间.
     * 实际剩余时间 = 真实剩余时间 * 卡片比例，不大于0时返回1
     */
    public static float getRealRemainTime() {
        float remain_time = BatteryInfo.getInstance().getLeftTimeEstimate(mContext);
        Log.e("screensaver", "***ss3 real remain time:" + remain_time);
        float card_time = remain_time * ScreenSaverSharedCache.getChargeCardRatio();
        if (card_time <= 0) {
            card_time = 1;
        }
        return card_time;
    }

}
