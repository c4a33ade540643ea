/*
 * Turns a Unicode code point into a string and memoizes it in a static SparseArray. Repeated
 * lookups for the same code point return the same String instance. Entries are added on first use
 * and never removed.
 */
package com.obsarel.weather.impl.fonticon;

import android.util.SparseArray;

import com.obsarel.weather.R;

/**
 * weather 字体图标
 */
public final class FontIconCache {

    private static SparseArray<String> iconCache = new SparseArray<>();

    static {
        int[] icons = {
                R.drawable.obsarel_weather_ic_00, R.drawable.obsarel_weather_ic_01,
                R.drawable.obsarel_weather_ic_02, R.drawable.obsarel_weather_ic_03,
                R.drawable.obsarel_weather_ic_04, R.drawable.obsarel_weather_ic_05,
                R.drawable.obsarel_weather_ic_06, R.drawable.obsarel_weather_ic_07,
                R.drawable.obsarel_weather_ic_08, R.drawable.obsarel_weather_ic_09,
                R.drawable.obsarel_weather_ic_10, R.drawable.obsarel_weather_ic_11,
                R.drawable.obsarel_weather_ic_12, R.drawable.obsarel_weather_ic_13,
                R.drawable.obsarel_weather_ic_14, R.drawable.obsarel_weather_ic_15,
                R.drawable.obsarel_weather_ic_16, R.drawable.obsarel_weather_ic_17,
                R.drawable.obsarel_weather_ic_18
        };
    }

    /**
     * Code points above 0xFFFF become two-char surrogate pairs. An invalid code point makes
     * Character.toChars throw IllegalArgumentException, and nothing is cached.
     */
    public static String getIconString(int codePoint) {
        String s = iconCache.get(codePoint);
        if (s == null) {
            s = String.copyValueOf(Character.toChars(codePoint));
            iconCache.put(codePoint, s);
        }
        return s;
    }
}
