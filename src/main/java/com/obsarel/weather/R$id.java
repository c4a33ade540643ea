package com.obsarel.weather;

/**
 * View ids used with findViewById. Each name must equal the android:id in the layouts exactly,
 * including its spelling, or the lookup returns null.
 */
public final class R$id {
    public static final int appEntrance = 2131755255;
    public static final int obsarel_weather_arrowView = 2131755336;
    public static final int obsarel_weather_card_detail_view_humidity_per = 2131755284;
    public static final int obsarel_weather_card_detail_view_humidity_suitable = 2131755283;
    public static final int obsarel_weather_card_detail_view_humidity_text = 2131755282;
    public static final int obsarel_weather_card_detail_view_temperature_temp = 2131755281;
    public static final int obsarel_weather_card_detail_view_temperature_text = 2131755279;
    public static final int obsarel_weather_card_detail_view_temperature_warm = 2131755280;
    public static final int obsarel_weather_card_detail_view_uv_per = 2131755290;
    public static final int obsarel_weather_card_detail_view_uv_safe = 2131755289;
    public static final int obsarel_weather_card_detail_view_uv_text = 2131755288;
    public static final int obsarel_weather_card_detail_view_visibility_km = 2131755287;
    public static final int obsarel_weather_card_detail_view_visibility_text = 2131755285;
    public static final int obsarel_weather_card_detail_view_visibility_warming = 2131755286;
    public static final int obsarel_weather_card_hourly_view_hourly_layout_bounce_scrollview = 2131755291;
    public static final int obsarel_weather_card_real_city_label = 2131755260;
    public static final int obsarel_weather_card_real_location_city = 2131755259;
    /**
     * Id of a stub for the failure state. After inflation the stub leaves the hierarchy, so look
     * it up only once.
     */
    public static final int obsarel_weather_card_real_time_weather_layout_failStub = 2131755248;
    /**
     * The name stands as the layouts spell it. Renaming it here alone breaks the view lookup.
     */
    public static final int obsarel_weather_card_real_time_weather_layout_hulidity = 2131755339;
    public static final int obsarel_weather_card_real_time_weather_layout_icon = 2131755250;
    public static final int obsarel_weather_card_real_time_weather_layout_mph_layout = 2131755337;
    public static final int obsarel_weather_card_real_time_weather_layout_pm25 = 2131755256;
    public static final int obsarel_weather_card_real_time_weather_layout_success = 2131755249;
    public static final int obsarel_weather_card_real_time_weather_layout_temperature = 2131755253;
    public static final int obsarel_weather_card_real_time_weather_layout_wind = 2131755338;
    public static final int obsarel_weather_card_real_time_weather_view_des = 2131755252;
    public static final int obsarel_weather_card_real_time_weather_view_icon = 2131755251;
    public static final int obsarel_weather_card_real_time_weather_view_more_1 = 2131755343;
    public static final int obsarel_weather_card_real_time_weather_view_pm25 = 2131755257;
    public static final int obsarel_weather_card_real_time_weather_view_publish_time = 2131755258;
    public static final int obsarel_weather_card_real_time_weather_view_temperature = 2131755254;
    /**
     * The today and tomorrow card has two parallel sub-cards. Every _1 id belongs to the first and
     * every _2 id to the second.
     */
    public static final int obsarel_weather_card_today_tomorrow_card = 2131755266;
    public static final int obsarel_weather_card_today_tomorrow_icon_description_1 = 2131755270;
    public static final int obsarel_weather_card_today_tomorrow_icon_description_2 = 2131755275;
    public static final int obsarel_weather_card_today_tomorrow_iconview_1 = 2131755269;
    public static final int obsarel_weather_card_today_tomorrow_iconview_2 = 2131755274;
    public static final int obsarel_weather_card_today_tomorrow_small_content_1 = 2131755272;
    public static final int obsarel_weather_card_today_tomorrow_small_content_2 = 2131755277;
    public static final int obsarel_weather_card_today_tomorrow_small_title_1 = 2131755271;
    public static final int obsarel_weather_card_today_tomorrow_small_title_2 = 2131755276;
    public static final int obsarel_weather_card_today_tomorrow_subcard1 = 2131755268;
    public static final int obsarel_weather_card_today_tomorrow_subcard2 = 2131755273;
    public static final int obsarel_weather_card_today_tomorrow_title = 2131755267;
    public static final int obsarel_weather_fl_inner = 2131755334;
    public static final int obsarel_weather_pull_to_refresh_image = 2131755335;
    public static final int obsarel_weather_real_time_loca_layout_1 = 2131755340;
    public static final int obsarel_weather_real_time_location = 2131755341;
    /**
     * Its value sits far below the other ids. Never assume the ids in this class form one
     * contiguous range.
     */
    public static final int obsarel_weather_scrollview = 2131755009;
    /**
     * enable controler close btn
     */
    public static final int enable_controler_close_btn = 2131755247;
    public static final int enable_controler_message = 2131755246;
    /**
     * enable controler open btn
     */
    public static final int enable_controler_open_btn = 2131755245;
    /**
     * Container of the life index rows. Each row's own ids follow below.
     */
    public static final int ll_life_index = 2131755305;
    public static final int weather_alert_icon = 2131755263;
    /**
     * There are six life index slots. Each slot n has an image_n, warming_n and sport_n id, and
     * their values interleave by slot, for example 2131755293, 2131755294 and 2131755295 for slot
     * 1. Keep all three suffixes in step when adding a slot.
     */
    public static final int weather_life_index_image_1 = 2131755293;
    public static final int weather_life_index_image_2 = 2131755296;
    public static final int weather_life_index_image_3 = 2131755299;
    public static final int weather_life_index_image_4 = 2131755302;
    public static final int weather_life_index_image_5 = 2131755306;
    public static final int weather_life_index_image_6 = 2131755309;
    public static final int weather_life_index_sport_1 = 2131755295;
    public static final int weather_life_index_sport_2 = 2131755298;
    public static final int weather_life_index_sport_3 = 2131755301;
    public static final int weather_life_index_sport_4 = 2131755304;
    public static final int weather_life_index_sport_5 = 2131755308;
    public static final int weather_life_index_sport_6 = 2131755311;
    public static final int weather_life_index_title = 2131755292;
    public static final int weather_life_index_warming_1 = 2131755294;
    public static final int weather_life_index_warming_2 = 2131755297;
    public static final int weather_life_index_warming_3 = 2131755300;
    public static final int weather_life_index_warming_4 = 2131755303;
    public static final int weather_life_index_warming_5 = 2131755307;
    public static final int weather_life_index_warming_6 = 2131755310;
    public static final int weather_tips_card_content = 2131755265;
    public static final int weather_tips_card_title = 2131755264;
    public static final int weather_wind_from = 2131755313;
    public static final int weather_wind_windView = 2131755312;
    public static final int week_weather_5day_desc_paint_view = 2131755323;
    public static final int week_weather_card_10day_date_view = 2131755327;
    public static final int week_weather_card_10day_icon_view = 2131755328;
    public static final int week_weather_card_10day_temperature_view = 2131755329;
    /**
     * The 10-day view and its stub have separate ids. Before the stub is inflated, a lookup of the
     * view id returns null.
     */
    public static final int week_weather_card_10day_view = 2131755326;
    public static final int week_weather_card_10day_view_stub = 2131755325;
    /**
     * The 5-day and 10-day buttons each have their own extra_space id. Keep the two pairs in sync
     * when changing either mode.
     */
    public static final int week_weather_card_button_10day = 2131755320;
    public static final int week_weather_card_button_10day_extra_space = 2131755321;
    public static final int week_weather_card_button_5day = 2131755318;
    public static final int week_weather_card_button_5day_extra_space = 2131755317;
    public static final int week_weather_card_weekly_weather_channel_layout = 2131755314;
    public static final int week_weather_card_weekly_weather_channel_logo = 2131755322;
    public static final int week_weather_card_weekly_weather_channel_title = 2131755315;
    public static final int week_weather_curveview = 2131755324;
    public static final int week_weather_old_layout = 2131755316;
    public static final int week_weather_retrieve_fail_des = 2131755262;
    public static final int week_weather_retrieve_fail_title = 2131755261;
}
