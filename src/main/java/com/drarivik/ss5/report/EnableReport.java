/*
 * Report event whose locktype parameter is filled from NetworkTypeHelper.getNetworkType() when
 * constructed; the caller adds an op code through setOp.
 */
package com.drarivik.ss5.report;

import com.talvelor.report.NetworkTypeHelper;
import com.talvelor.report.ReportBase;

/**
 * 功能开启结果
 */
public final class EnableReport extends ReportBase {
	public EnableReport() {
		super("chargemaster_ebable");
        addParam("locktype", String.valueOf(NetworkTypeHelper.getNetworkType()));// 锁定类型
	}
	
    public final EnableReport setOp(byte op) {
        addParam("op", String.valueOf((int)op));
        return this;
    }
}
