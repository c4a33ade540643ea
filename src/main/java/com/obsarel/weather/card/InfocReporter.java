package com.obsarel.weather.card;

import android.text.TextUtils;
import android.util.Log;

import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.drarivik.screensavershared.dependence.ScreenSaverDependence;
import com.obsarel.weather.sdk.SdkManager;

import java.util.HashMap;

/**
 * Collects string parameters under a report name; report() hands them to the app's event
 * reporter.
 */
public class InfocReporter {
    private final String reportName;

    //put infoc report param in this map
    private final HashMap<String, String> params = new HashMap<>();

    public InfocReporter(String reportName) {
        this.reportName = reportName;
        SdkManager.getInstance();
    }

    /**
     * Null or empty keys are dropped. A repeated key replaces its earlier value. Values are stored
     * as decimal text, e.g. putInt("n", -5) stores "-5".
     */
    public final void putInt(String key, int value) {
        if (!TextUtils.isEmpty(key)) {
            params.put(key, String.valueOf(value));
        }
    }

    /**
     * The value may be null. Only the key is checked.
     */
    public final void putString(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            params.put(key, value);
        }
    }

    public final void putByte(String key, byte b) {
        if (!TextUtils.isEmpty(key)) {
            params.put(key, String.valueOf(b));
        }
    }

    public void clear() {
        this.params.clear();
    }

    public void report() {
        logReport();
    }

    /**
     * Hands the report to the app's event reporter; without one it is only logged.
     */
    public final void logReport() {
        ScreenSaverDependence reporter = DependenceHolder.instance;
        if (reporter == null) {
            Log.i("obsarel_weather_infoc", "report -- " + reportName + " is null");
        } else {
            reporter.reportEvent(reportName, params, false);
        }
    }
}
