/*
 * Report event with a fixed name and no parameters until the caller supplies an op code through
 * setOp.
 */
package com.drarivik.ss5.report;

import com.talvelor.report.ReportBase;

/**
 * 设置屏保模式界面操作监控
 */
public final class SettingModeReport extends ReportBase {
	public SettingModeReport() {
		super("chargemaster_setting_mode");
	}
	
    public final SettingModeReport setOp(byte op) {
        addParam("op", String.valueOf((int)op)); 
        return this;
    }
	
}
