/*
 * Holds one lazily created dispatcher instance for the process and reports whether weather
 * messages are supported; that check returns false in every case.
 */
package com.talvelor.cover.data.weather.message;

import com.cmcm.locker.sdk.notificationhelper.impl.context.NotificationDispatcher;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.talvelor.cover.data.AdMessageDispatcher;

/**
 * 天气消息管理器
 *
 */
public final class WeatherMessageManager extends NotificationDispatcher {

    private static WeatherMessageManager sInstance;

    private WeatherMessageManager() {
        DependenceHolder.instance.getContext();

    }

    /**
     * 获得天气消息管理器实例
     *
     * @return
     */
    public static synchronized WeatherMessageManager getInstance() {
        if (null == sInstance) {
            sInstance = new WeatherMessageManager();
        }
        return sInstance;
    }

    /**
     * 天气消息是否支持
     *
     * @return 是否天气消息支持
     */
    public static boolean isSupported() {
        AdMessageDispatcher.getInstance();
        return false;
    }

}
