/*
 * Static helper that sends one "cm_edgeweather_citymanage" event carrying only the action and the
 * send timestamp, with workInBackground false, then fetches the SideSlipManager instance.
 */
package com.talvelor.report;

import com.talvelor.sideslip.SideSlipManager;

public final class EdgeWeatherCityManageReport extends ReportBase {
	public EdgeWeatherCityManageReport() {
		super("cm_edgeweather_citymanage");
	}
	public static void reportAction(byte action) {
		final EdgeWeatherCityManageReport edgeWeatherCityManageReport = new EdgeWeatherCityManageReport();
		edgeWeatherCityManageReport.addParam("action", String.valueOf(action));
		edgeWeatherCityManageReport.send(false);
		SideSlipManager.getInstance();
	}
}
