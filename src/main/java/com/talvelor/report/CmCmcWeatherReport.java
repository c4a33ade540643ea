package com.talvelor.report;

public final class CmCmcWeatherReport extends ReportBase {

	public CmCmcWeatherReport(int op) {
		super("cm_cmc_weather");
		// Added after reset(), so nothing restores op once send() clears it.
		addParam("op", String.valueOf(op));
	}

}
