package com.obsarel.weather;

/**
 * Animation resource ids. Each value must match its entry in the app's packaged resource table.
 */
public final class R$anim {
	public static final int obsarel_weather_card_weekly_10d_animation_hide = 2130968580;
	public static final int obsarel_weather_card_weekly_10d_animation_show = 2130968581;
}
