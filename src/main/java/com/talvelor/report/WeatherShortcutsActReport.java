/*
 * Sends "cm_weather_shortcuts_act" with remain, which reset sets to "1" and setRemain overwrites.
 */
package com.talvelor.report;

public final class WeatherShortcutsActReport extends ReportBase {
	public WeatherShortcutsActReport() {
		super("cm_weather_shortcuts_act");
	}

	public final WeatherShortcutsActReport setRemain(byte remain) {
		addParam("remain", String.valueOf(remain));
		return this;
	}

	@Override
	public void reset() {
		addParam("remain", "1");
	}

	@Override
	public void send(boolean reset) {
		super.send(reset);
	}
}
