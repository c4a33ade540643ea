/*
 * Sends "cm_edgeweather_active" with four fields zeroed by reset. version is added only in the
 * constructor, so reset does not restore it after a send.
 */
package com.talvelor.report;

public final class EdgeWeatherActiveReport extends ReportBase {
	public EdgeWeatherActiveReport() {
		super("cm_edgeweather_active");
		addParam("version", "1");
	}

	@Override
	public void reset() {
		addParam("entrancetype", "0");
		addParam("notify", "0");
		addParam("ogc_show", "0");
		addParam("ogc_reason", "0");
	}
}
