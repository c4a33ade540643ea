/*
 * Sends "cm_cmc_gps" with an op code and if_success, both given defaults by reset.
 */
package com.talvelor.report;

public final class CmCmcGpsReport extends ReportBase {

	public CmCmcGpsReport() {
		super("cm_cmc_gps");
		reset();
	}

	@Override
	public final void reset() {
		super.reset();
		setOp((byte)0);
		markSuccess();
	}

	public final CmCmcGpsReport setOp(byte op) {
		addParam("op", String.valueOf(op));
		return this;
	}

	public final CmCmcGpsReport markSuccess() {
		// 100 is the only value this class writes for if_success.
		addParam("if_success", String.valueOf(100));
		return this;
	}

}
