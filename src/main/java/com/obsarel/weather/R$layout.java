package com.obsarel.weather;

/**
 * Layout resource ids for inflating the weather cards and headers. Each must match an existing
 * layout file name.
 */
public final class R$layout {

    public static final int obsarel_weather_card_alert = 2130903081;

    public static final int obsarel_weather_card_enable_control_window = 2130903083;

    public static final int obsarel_weather_card_real_time_weather = 2130903084;

    public static final int obsarel_weather_card_tips = 2130903086;

    public static final int obsarel_weather_card_today_tomorrow = 2130903087;

    public static final int obsarel_weather_card_weather_ad_normal = 2130903088;

    public static final int obsarel_weather_card_weather_detail = 2130903089;

    public static final int obsarel_weather_card_weather_hour = 2130903090;

    public static final int obsarel_weather_card_weather_life_index = 2130903091;

    public static final int obsarel_weather_card_weather_wind = 2130903092;

    public static final int obsarel_weather_card_weekly = 2130903093;

    /**
     * Horizontal and vertical refresh headers are separate layouts. Pick the one that matches the
     * scroll direction.
     */
    public static final int obsarel_weather_pull_to_refresh_header_horizontal = 2130903097;

    public static final int obsarel_weather_pull_to_refresh_header_vertical = 2130903098;

    public static final int obsarel_weather_us_weather_small_layout_real_time_weather = 2130903099;
}
