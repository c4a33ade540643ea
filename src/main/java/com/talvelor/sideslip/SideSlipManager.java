package com.talvelor.sideslip;

import android.os.Handler;
import android.os.Looper;

import com.drarivik.screensavernew.api.Marker;
import com.drarivik.screensavernew.api.WeatherSource;
import com.obsarel.weather.sdk.CityWeatherSource;

public class SideSlipManager {
    private static SideSlipManager sInstance = null;
    /**
     * Bound to the main looper, so posted work runs on the main thread, whichever thread creates
     * the manager.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile Marker marker = null;
    private volatile WeatherSource weatherSource = new CityWeatherSource();

    private SideSlipManager() {
    }

    /**
     * Created on first call; the class lock is only taken while the instance is still null.
     */
    public static SideSlipManager getInstance() {
        if (sInstance == null) {
            synchronized (SideSlipManager.class) {
                if (sInstance == null) {
                    sInstance = new SideSlipManager();
                }
            }
        }
        return sInstance;
    }


    /**
     * Synchronized on the instance. The source is there from the start; it holds no forecast until
     * one is loaded.
     */
    public final synchronized WeatherSource getScreenBridge()

   {
        return this.weatherSource;
    }
}
