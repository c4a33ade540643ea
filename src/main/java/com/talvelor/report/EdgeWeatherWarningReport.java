/*
 * Static helper that builds a fresh "cm_edgeweather_warning" report holding only the action and
 * warning type, and sends it with workInBackground false.
 */
package com.talvelor.report;


public final class EdgeWeatherWarningReport extends ReportBase {
	public EdgeWeatherWarningReport() {
		super("cm_edgeweather_warning");
	}
	public static void report(byte action,byte warningtype) {
		final EdgeWeatherWarningReport edgeWeatherWarningReport = new EdgeWeatherWarningReport();
		edgeWeatherWarningReport.addParam("action",String.valueOf(action));
		edgeWeatherWarningReport.addParam("warningtype",String.valueOf(warningtype));
		edgeWeatherWarningReport.send(false);
	}
}
