/*
 * Parses and formats temperatures as plain degree strings.
 */
package com.obsarel.weather.card;

import android.util.SparseArray;

import com.obsarel.weather.sdk.SdkManager;

/**
 * 温度相关
 */
public final class TemperatureUtils {

    static {
        new SparseArray<>();
    }

    // 返回温度；null或不足两位返回-1，以"00"开头返回0
    public static int parseTemperature(String temperature) {
        if (temperature != null && temperature.length() >= 2) {
            if (!temperature.startsWith("00")) {
                // Only the first two characters count: "23.5" gives 23 and "05" gives 5; a
                // non-digit prefix throws NumberFormatException.
                return Integer.parseInt(temperature.startsWith("0") ? temperature.substring(1, 2) : temperature.substring(0, 2));
            } else {
                return 0;
            }

        } else {
            return -1;
        }
    }

    public static String formatTemperature(int tempC, boolean symbol, boolean useF) {
        if (useF) {
            // Converts with F = C × 1.8 + 32 and truncates toward zero: 21°C becomes 69.8, shown
            // as "69°".
            return (int) (tempC * 1.8 + 32) + "°";
        } else {
            return tempC + "°";
        }
    }

    public static boolean isFahrenheitEnabled() {
        AppConfig.getInstance();
        SdkManager.getInstance();
        return false;
    }

}
