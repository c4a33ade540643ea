/*
 * Serves as the base feed report. It records a name and a byte value, and tags the report with a
 * scene code derived from FeedSceneRecorder's current scene. putParam stores parameters as strings
 * and returns the report so calls can be chained.
 */
package com.talvelor.sideslip.feed.report;

import android.util.Log;

import com.talvelor.report.ReportBase;
import com.talvelor.sideslip.EventCodes;
import com.talvelor.sideslip.feed.utils.FeedSceneRecorder;

public class FeedReport extends ReportBase {
    final public long value;
    final public int scene;
    public FeedReport(String name, byte value) {
        super(name);
        this.value = value;
        FeedSceneRecorder.Scene scene;
        scene = FeedSceneRecorder.getInstance().currentScene;
        // Stays 0 when no scene is recorded or the scene has no case.
        int mappedScene = 0;
        if (scene != null) {
            switch (scene) {
                case LOCK_SCREEN:
                    mappedScene = EventCodes.animDuration;
                    break;
                case SCREENSAVER:
                    mappedScene = EventCodes.animDuration;
                    break;
                case ACTIVITY:
                    mappedScene = EventCodes.animDuration;
                    break;
            }
        }
        this.scene = mappedScene;
        Log.d("name", "create @" + this.scene);
    }

    public final <DataType> FeedReport putParam(String key, DataType value) {
        // Any '&' in a String value becomes '_'. Other values go through String.valueOf, so null
        // is stored as "null".
        if (value instanceof String) {
            String strValue = (String) value;
            if (strValue.contains("&")) {
                strValue = strValue.replace("&", "_");
                value = (DataType) strValue;
            }
        }
        this.addParam(key, String.valueOf(value));
        return this;
    }
}
