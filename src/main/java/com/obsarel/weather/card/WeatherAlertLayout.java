/*
 * A LinearLayout subclass that holds a static table of alert styles. Each row has a leading code,
 * a second int and a drawable id. The second and third entries of the first row are copied into a
 * local defaultStyle array.
 */
package com.obsarel.weather.card;

import android.widget.LinearLayout;

import com.obsarel.weather.R;

public class WeatherAlertLayout extends LinearLayout {
    /**
     * Rows are {code, int, drawable id}. The six codes are distinct but not in order, so a lookup
     * by code must search the rows instead of indexing them.
     */
    private static final int[][] alertStyles;

    static {
        WeatherAlertLayout.class.desiredAssertionStatus();
        alertStyles = new int[][]{
                {-1, -16384, R.drawable.obsarel_weather_tips_warn_normal},
                {2, -15742052, R.drawable.ic_weather_home_card_wind},
                {1, -13280078, R.drawable.ic_weather_home_card_rain},
                {3, -693244, R.drawable.ic_weather_home_card_temperature_up},
                {5, -15414316, R.drawable.ic_weather_home_card_temperature_down},
                {4, -25808, R.drawable.ic_weather_home_card_temperature_up}};
        int[] defaultStyle = new int[]{alertStyles[0][1], alertStyles[0][2]};
    }


    protected WeatherAlertLayout() {
        super(null);
    }
    public int getCurrentAlertType() {
        return 0;
    }
}
