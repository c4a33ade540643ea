package com.talvelor.sideslip;

import android.os.Handler;
import android.os.Looper;

import com.drarivik.screensavernew.api.Marker;
import com.drarivik.screensavernew.api.WeatherSource;

public class SideSlipManager {
    private static SideSlipManager sInstance = null;
    /**
     * Bound to the main looper, so posted work runs on the main thread, whichever thread creates
     * the manager.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile Marker marker = null;
    private volatile WeatherSource weatherSource = null;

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
     * Synchronized on the instance. The source starts as null, so callers may get null.
     */
    public final synchronized WeatherSource getScreenBridge()

   {
        return this.weatherSource;
    }
}
