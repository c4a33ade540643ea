package com.talvelor.sideslip;

import android.os.Handler;
import android.os.Looper;

import com.drarivik.screensavernew.api.Marker;
import com.drarivik.screensavernew.api.WeatherSource;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.obsarel.weather.request.model.ILocationData;
import com.weather.RequestSource;
import com.weather.SearchTask;
import com.talvelor.sideslip.data.FeedCounter;
import com.talvelor.sideslip.data.LocationListProvider;
import com.talvelor.sideslip.data.LocationProvider;
import com.talvelor.sideslip.panel.CityDataStore;
import com.talvelor.sideslip.setting.CityData;
import com.talvelor.sideslip.setting.SideSlipPreferences;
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

    /**
     * Loads the city's forecast from the weather server off the main thread; the screen bridge
     * gives it once it has arrived.
     */
    public final void requestWeather(final ILocationData location, final RequestSource source) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ((CityWeatherSource) getScreenBridge()).load(location, source);
            }
        }, "side-weather").start();
    }

    /** The cities that the search task finds for the text. */
    public final LocationListProvider getLocationListProvider(final String text, final SearchTask task) {
        return new LocationListProvider() {
            @Override
            public java.util.List<ILocationData> getLocations() {
                return task.search(text);
            }
        };
    }

    /** The panel's cities as the city list window keeps them; the first one is the current city. */
    public final LocationProvider getLocationProvider() {
        return new LocationProvider() {
            @Override
            public ILocationData getCurrentLocation() {
                java.util.List<ILocationData> list = getLocationList();
                return list.isEmpty() ? null : list.get(0);
            }

            @Override
            public java.util.List<ILocationData> getLocationList() {
                java.util.List<ILocationData> list = new java.util.ArrayList<>();
                for (CityData city : CityDataStore.loadCities()) {
                    if (city.locationData != null) {
                        list.add(city.locationData);
                    }
                }
                return list;
            }

            @Override
            public boolean isNotifyEnabled() {
                return SideSlipPreferences.getBoolean("side_weather_notify", true);
            }

            @Override
            public boolean isLocationReady() {
                return getCurrentLocation() != null;
            }
        };
    }

    /** The feed setting kept in the panel's prefs: 0 turns the feed off. */
    public final FeedCounter getFeedCounter() {
        return new FeedCounter() {
            @Override
            public int getFeedCount() {
                return DependenceHolder.instance.getIntPref("side_feed_count", 1);
            }

            @Override
            public int getFeedLimit() {
                return DependenceHolder.instance.getIntPref("side_feed_ad_limit", 5);
            }
        };
    }
}
