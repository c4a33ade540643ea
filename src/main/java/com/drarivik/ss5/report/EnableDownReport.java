/*
 * Report event that stores the value of NetworkTypeHelper.getNetworkType() under locktype at
 * construction, plus an op code the caller sets.
 */
package com.drarivik.ss5.report;

import com.talvelor.report.NetworkTypeHelper;
import com.talvelor.report.ReportBase;

/**
 * 用户打开的操作监控
 */
public final class EnableDownReport extends ReportBase {
	public EnableDownReport() {
		super("chargemaster_enable_down");
        addParam("locktype", String.valueOf(NetworkTypeHelper.getNetworkType()));// 锁定类型
	}
	
    public final EnableDownReport setOp(byte op) {
        addParam("op", String.valueOf((int)op));
        return this;
    }
}
