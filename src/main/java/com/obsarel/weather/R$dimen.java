package com.obsarel.weather;

public final class R$dimen {
	/**
	 * Dimension id. Resolve it through Resources to get the size for the current display.
	 */
	public static final int obsarel_weather_dimen_arrow_view_shine_diff = 2131165214;
}
