/*
 * Sends "cm_edgeweather_action"; reset defaults action to "0".
 */
package com.talvelor.report;

import com.talvelor.sideslip.EventCodes;

public final class EdgeWeatherActionReport extends ReportBase {
	public EdgeWeatherActionReport() {
		super("cm_edgeweather_action");
	}
	/**
	 * Setting the action also records isfrom from the static EventCodes.animDuration, read at this
	 * call, so reset alone leaves isfrom out.
	 */
	public final EdgeWeatherActionReport setAction(byte action) {
		addParam("action", String.valueOf(action));
		addParam("isfrom",String.valueOf(EventCodes.animDuration));
		return this;
	}

	@Override
	public void reset() {
		addParam("action", "0");
	}

	@Override
	public void send(boolean reset) {
		super.send(reset);
	}
}
