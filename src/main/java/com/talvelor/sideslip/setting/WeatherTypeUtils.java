/*
 * Static helpers over KWeatherType values and temperatures. Two lookups test membership in fixed
 * arrays through containsType, and a third matches a switch over rain-related types.
 * formatTemperature renders a whole-degree value and converts it to Fahrenheit when the weather
 * library's setting asks for that. Every lookup returns false for null.
 */
package com.talvelor.sideslip.setting;

import com.obsarel.weather.card.TemperatureUtils;
import com.obsarel.weather.sdk.model.KWeatherType;
import com.talvelor.screensaver.SharedInstanceHolder;

public final class WeatherTypeUtils {
	private static KWeatherType spas[] = { 
			KWeatherType.WLWY, KWeatherType.YYDDY 
		};
	private static KWeatherType ycas[] = { KWeatherType.YXY, KWeatherType.ZY, KWeatherType.DY, KWeatherType.HDY };

	/**
	 * True only for the two types in spas.
	 */
	public static boolean isSpecialWeather(KWeatherType type) {
		return containsType(spas, type);
	}

	/**
	 * True only for the four types in ycas.
	 */
	public static boolean isCloudyWeather(KWeatherType type) {
		return containsType(ycas, type);
	}

	public static boolean isRainy(KWeatherType type) {
		boolean flag = false;
		// A switch on a null enum throws NullPointerException, so null is answered false first.
		if (type != null) {
			switch (type) {
			case TORRENTIAL_RAIN:
			case TORRENTIAL_RAIN_TO_DOWNPOUR:
			case DOWNPOUR:
			case DOWNPOUR_TO_RAINSTORM:
			case RAINSTORM:
			case RAINSTORM_TO_HEAVY_RAIN:
			case HEAVY_RAIN:
			case MODERATE_RAIN_TO_HEAVY_RAIN:
			case MODERATE_RAIN:
			case XY_TO_ZY:
			case XY:
			case MMY:
			case XYJX:
			case DZY:
			case ZZY:
			case XZY:
			case DYJX:
			case ZYJX:
			case DMMY:
			case ZDY:
			case DDY:
			case DYX:
			case DDYBB:
			case DBB:
			case ZBB:
			case XBB:
			case DLYBB:
			case ZLYBB:
				// Every listed type maps to true; any other value falls to default and stays
				// false.
				flag = true;
				break;
			default:
				break;
			}
		}
		return flag;
	}

	/**
	 * Linear scan that stops at the first match; a null array or a null type gives false.
	 */
	private static boolean containsType(KWeatherType types[], KWeatherType type) {
		boolean flag = false;
		if (types != null && type != null) {
			KWeatherType array[] = types;
			int i = array.length;
			int j = 0;
			do {
				if (j >= i)
					return flag;
				KWeatherType candidate = array[j];
				// Enum constants are single instances, so comparing by identity gives the same
				// result as equals.
				if (type == candidate) {
					flag = true;
					return flag;
				}
				j++;
			} while (true);
		}
		return flag;
	}

	/**
	 * The flag is the weather's Fahrenheit setting. When it is true the input is taken as Celsius
	 * and converted to Fahrenheit, truncated toward zero: 21 gives 69.8, so "69"; -21 gives -5.8, so "-5".
	 */
	public static String formatTemperature(int i) {
        SharedInstanceHolder.getInstance();
        boolean flag = TemperatureUtils.isFahrenheitEnabled();
        StringBuilder builder = new StringBuilder();
        // With the setting off, the value is printed unchanged and with no unit sign, so 21 gives
        // "21".
        if (flag)
            builder.append((int) ((double) i * 1.8D + 32D));
        else
            builder.append(i);
        return builder.toString();
    }

}
