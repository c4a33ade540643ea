/*
 * Report named cm_cmc_weather whose constructor adds the given op as text.
 */
package com.talvelor.report;

public final class WeatherReport extends ReportBase {

	public WeatherReport(int op) {
		super("cm_cmc_weather");
		// Added after reset(), so nothing restores op once send() clears it.
		addParam("op", String.valueOf(op));
	}

}
