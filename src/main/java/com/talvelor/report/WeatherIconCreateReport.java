/*
 * Sends "cm_weather_iconcreate" with action and click_type, both "0" after reset; send only
 * delegates to the base.
 */
package com.talvelor.report;

public final class WeatherIconCreateReport extends ReportBase {

	public WeatherIconCreateReport() {
		super("cm_weather_iconcreate");
	}

	@Override
	public void reset() {
		addParam("action", "0");
		addParam("click_type", "0");
	}

	@Override
	public void send(boolean reset) {
		super.send(reset);
	}
}
