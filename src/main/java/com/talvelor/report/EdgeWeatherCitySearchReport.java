/*
 * Sends "cm_edgeweather_citysearch" for a given origin. reset(int) records the origin and sets
 * default search fields, and the event goes out only for a non-zero origin.
 */
package com.talvelor.report;


public final class EdgeWeatherCitySearchReport extends ReportBase {
	private int from;

	/**
	 * The base constructor first runs the no-argument reset, which adds nothing, so reset(from) is
	 * what fills the params.
	 */
	public EdgeWeatherCitySearchReport(int from) {
		super("cm_edgeweather_citysearch");
		reset(from);
	}

	@Override
	@Deprecated
	public final void reset() {
		super.reset();
	}

	public final void reset(int from) {
		super.reset();
		this.from = from;
		addParam("isfrom",String.valueOf((byte) from));
		setCitySearch(1).setAddSuccess(false).setSearchMessage("");
	}

	public final EdgeWeatherCitySearchReport setAddSuccess(boolean success) {
		addParam("addsuccess", String.valueOf(success ? 1 : 2));
		return this;
	}

	public final EdgeWeatherCitySearchReport setCitySearch(int address) {
		addParam("citysearch", String.valueOf(address));
		return this;
	}

	public final EdgeWeatherCitySearchReport setSearchMessage(String message) {
		addParam("search_message", null == message ? "" : message);
		return this;
	}

	@Override
	public void send(boolean reset) {
		// With from 0 nothing is sent, and params are kept rather than cleared.
		if (from != 0) {
			super.send(reset);
		}
	}
}
