/*
 * Sends "cm_weather_use". reset adds nothing, so the event carries only network, if it was set,
 * and the send timestamp.
 */
package com.talvelor.report;

public final class WeatherUseReport extends ReportBase {
	public WeatherUseReport() {
		super("cm_weather_use");
	}

	@Override
	public void reset() {
	}

	public final WeatherUseReport setNetwork(byte network) {
		addParam("network", String.valueOf(network));
		return this;
	}

	@Override
	public void send(boolean reset) {
		super.send(reset);
	}
}
