package com.obsarel.weather;

/**
 * Drawable resource ids. Pass them to Resources or setImageResource, never use them as image data.
 */
public final class R$drawable {

	public static final int obsarel_weather_cmlocker_weather_location_refresh = 2130837664;
	/**
	 * The twenty weather icons ic_00 to ic_19 hold consecutive ids, for example 2130837669 + 19 =
	 * 2130837688 (ic_19). Any lookup by offset breaks if an icon is removed, added or renumbered.
	 */
	public static final int obsarel_weather_ic_00 = 2130837669;
	public static final int obsarel_weather_ic_01 = 2130837670;
	public static final int obsarel_weather_ic_02 = 2130837671;
	public static final int obsarel_weather_ic_03 = 2130837672;
	public static final int obsarel_weather_ic_04 = 2130837673;
	public static final int obsarel_weather_ic_05 = 2130837674;
	public static final int obsarel_weather_ic_06 = 2130837675;
	public static final int obsarel_weather_ic_07 = 2130837676;
	public static final int obsarel_weather_ic_08 = 2130837677;
	public static final int obsarel_weather_ic_09 = 2130837678;
	public static final int obsarel_weather_ic_10 = 2130837679;
	public static final int obsarel_weather_ic_11 = 2130837680;
	public static final int obsarel_weather_ic_12 = 2130837681;
	public static final int obsarel_weather_ic_13 = 2130837682;
	public static final int obsarel_weather_ic_14 = 2130837683;
	public static final int obsarel_weather_ic_15 = 2130837684;
	public static final int obsarel_weather_ic_16 = 2130837685;
	public static final int obsarel_weather_ic_17 = 2130837686;
	public static final int obsarel_weather_ic_18 = 2130837687;
	public static final int obsarel_weather_ic_19 = 2130837688;
	public static final int obsarel_weather_pulltofresh_circle = 2130837692;
	public static final int obsarel_weather_pulltofresh_direction = 2130837693;
	public static final int obsarel_weather_pulltofresh_down = 2130837694;
	public static final int obsarel_weather_pulltofresh_line = 2130837695;
	public static final int obsarel_weather_pulltofresh_sunshine = 2130837696;
	public static final int obsarel_weather_tips_warn_normal = 2130837699;
	public static final int obsarel_weather_twc_logo_100_100 = 2130837700;
	public static final int obsarel_weather_weather_mask_gradient = 2130837702;
	public static final int obsarel_weather_weather_mask_normal = 2130837703;
	public static final int ic_weather_home_card_rain = 2130837852;
	public static final int ic_weather_home_card_temperature_down = 2130837853;
	public static final int ic_weather_home_card_temperature_up = 2130837854;
	public static final int ic_weather_home_card_wind = 2130837855;
}
