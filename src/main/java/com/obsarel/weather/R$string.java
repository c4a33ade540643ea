package com.obsarel.weather;

/**
 * String resource ids. Resolve them through Resources so the text follows the device locale.
 */
public final class R$string {

	/**
	 * 7 Days Today
	 */
	public static final int obsarel_weather_7days_today = 2131230809;
	/**
	 * Wind direction and wind speed labels have separate ids. Keep them paired wherever both are
	 * shown.
	 */
	public static final int obsarel_weather_ad_wind_direction = 2131230832;
	public static final int obsarel_weather_ad_wind_speed = 2131230843;
	/**
	 * One description string per weather condition. A condition without a matching id here has no
	 * localized text.
	 */
	public static final int obsarel_weather_desc_big_rain = 2131230870;
	public static final int obsarel_weather_desc_big_snow = 2131230871;
	public static final int obsarel_weather_desc_cloudy = 2131230872;
	public static final int obsarel_weather_desc_dust = 2131230873;
	public static final int obsarel_weather_desc_fog = 2131230874;
	public static final int obsarel_weather_desc_freezingrain = 2131230875;
	public static final int obsarel_weather_desc_hail = 2131230876;
	public static final int obsarel_weather_desc_haze = 2131230877;
	public static final int obsarel_weather_desc_lit_rain = 2131230878;
	public static final int obsarel_weather_desc_lit_snow = 2131230879;
	public static final int obsarel_weather_desc_mid_rain = 2131230880;
	public static final int obsarel_weather_desc_mid_snow = 2131230881;
	public static final int obsarel_weather_desc_overcast = 2131230882;
	public static final int obsarel_weather_desc_storm = 2131230883;
	public static final int obsarel_weather_desc_sud_rain = 2131230884;
	public static final int obsarel_weather_desc_sunny = 2131230885;
	public static final int obsarel_weather_desc_thu_rain = 2131230886;
	public static final int obsarel_weather_life_index_life = 2131230920;
	public static final int obsarel_weather_life_index_life_car_washing = 2131230921;
	public static final int obsarel_weather_life_index_life_cloth_drying = 2131230922;
	public static final int obsarel_weather_life_index_life_make_up = 2131230923;
	/**
	 * The outdoor_* and sports_* life index strings are separate sets with matching activity
	 * names. Change both when adding an activity.
	 */
	public static final int obsarel_weather_life_index_outdoor_climbing = 2131230928;
	public static final int obsarel_weather_life_index_outdoor_fishing = 2131230929;
	public static final int obsarel_weather_life_index_outdoor_jogging = 2131230930;
	public static final int obsarel_weather_life_index_sports = 2131230931;
	public static final int obsarel_weather_life_index_sports_climbing = 2131230932;
	public static final int obsarel_weather_life_index_sports_fishing = 2131230933;
	public static final int obsarel_weather_life_index_sports_jogging = 2131230934;
	public static final int obsarel_weather_life_index_sports_swimming = 2131230935;
	/**
	 * Unit label for Beaufort wind speed. Show it only with values on that scale.
	 */
	public static final int obsarel_wind_speed_beaufort_unit = 2131230944;
	/**
	 * Text for the font icon, drawn with the custom font, not as normal prose.
	 */
	public static final int obsarel_weather_sdk_font_icon = 2131231289;
}
