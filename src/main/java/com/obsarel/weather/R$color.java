package com.obsarel.weather;

/**
 * Color resource ids. The values do not follow declaration order, so never rely on ordering.
 */
public final class R$color {
	
	public static final int obsarel_weather_color_weather_good_45percent = 2131689547;
	public static final int obsarel_weather_color_dialog_text_disable = 2131689544;
	public static final int obsarel_weather_color_dialog_text_pos = 2131689545;
	public static final int color_00000000 = 2131689553;

}
