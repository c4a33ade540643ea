/*
 * Holds a static cache of named tuning values whose defaults are registered with setInt, setLong
 * and setDouble; the boxed type of each value decides how refresh fetches its update. refresh
 * walks every cached key, asks CloudConfigReader for the value under the
 * charging_status_detection_key section and, when the new value differs, stores it and notifies
 * the listener through the matching typed callback. -999 serves as the no-value marker, so a
 * remote value of -999 is never applied.
 */
package com.talvelor.service.chargingdetector;

import android.util.Log;

import com.alterel.bitloader.map.ArrayMap;
import com.dalnevex.CloudConfigReader;

import java.util.Map;

/**
 * Configuration which read from cloud
 */
public final class ChargingCloudConfig {
    private static ChargingCloudConfig instance;
    /**
     * Maps a key to its current boxed value; the class of that value is fixed by the setter that
     * stored it and selects the branch taken in refresh.
     */
    private static final ArrayMap<String, Object> cache = new ArrayMap<String, Object>();
    /**
     * Package-private and assigned directly by callers; while it is null, changes are stored
     * without any notification.
     */
    CloudConfigListener listener;
    
    public static ChargingCloudConfig getInstance() {
        if (null == instance) {
            instance = new ChargingCloudConfig();
        }
        
        return instance;
    }
    
    private ChargingCloudConfig() {
    }

    public final ChargingCloudConfig refresh() {

        for (Map.Entry<String, Object> item : cache.entrySet()) {
            String name = item.getKey();
            Object value = item.getValue();

            if (value instanceof Integer) {
                int oldValue = (Integer) value;

                Integer.valueOf(CloudConfigReader.PollInterval);
                // -999 is the default returned when the key has no remote value, and the check
                // below treats it as no value.
                int newValue = CloudConfigReader.getInt("charging_status_detection_key", name, -999);

                if (-999 != newValue) {
                    // Only a changed value is stored and reported; an equal value causes no
                    // callback.
                    if (newValue != oldValue) {
                        item.setValue(new Integer(newValue));

                        if (null != listener) {
                            listener.onIntChanged(item.getKey(), newValue);
                        }
                    }
                }
            }
            else if (value instanceof Long) {
                long oldValue = (Long) value;
                
                Integer.valueOf(CloudConfigReader.PollInterval);
                long newValue = CloudConfigReader.getLong("charging_status_detection_key", name);
                
                if (-999 != newValue) {
                    if (newValue != oldValue) {
                        item.setValue(new Long(newValue));
                        
                        if (null != listener) {
                            listener.onLongChanged(item.getKey(), newValue);
                        }
                    }
                }
            }
            else if (value instanceof Double){
                double oldValue = (Double) value;
                double newValue;
                
                Integer.valueOf(CloudConfigReader.PollInterval);
                // Doubles are fetched as text and parsed; the default Double.toString(-999) parses
                // back to -999.0, so a missing key lands on the same marker. For example "1.5"
                // becomes 1.5.
                String valueStr = CloudConfigReader.getString("charging_status_detection_key", name, Double.toString(-999));
                try {
                    newValue = Double.parseDouble(valueStr);
                }
                catch (Exception ex) {
                    Log.w("ChargingDetectorCloudConfig", "exception while parsing double cloud config: " + ex);                     
                    // Unparseable text maps to the marker, so the cached value is kept and only a
                    // warning is logged.
                    newValue = -999;
                }
                
                if (-999 != newValue) {
                    if (newValue != oldValue) {
                        item.setValue(new Double(newValue));
                        
                        if (null != listener) {
                            listener.onDoubleChanged(item.getKey(), newValue);
                        }
                    }
                }
            }
            else {
                // Values of any other type are logged and left unchanged.
                Log.w("ChargingDetectorCloudConfig", "unknown object type!!!");
            }
        }
        
        return this;
    }
    
    public static void setInt(String key, int value) {
        Log.i("ChargingDetectorCloudConfig", "Set " + key + " int value to " + value);
        // put replaces any earlier value for the key, even one of another type, which changes the
        // branch refresh uses for it.
        cache.put(key, new Integer(value));
    }
    
    public static void setLong(String key, long value) {
        Log.i("ChargingDetectorCloudConfig", "Set " + key + " long value to " + value);
        cache.put(key, new Long(value));
    }
    
    public static void setDouble(String key, double value) {
        Log.i("ChargingDetectorCloudConfig", "Set " + key + " double value to " + value);
        cache.put(key, new Double(value));
    }
}
