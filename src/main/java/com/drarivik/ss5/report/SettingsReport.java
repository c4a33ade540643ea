/*
 * Report event holding op, features, action and source codes, each set through a chainable byte
 * setter.
 */
package com.drarivik.ss5.report;

import com.talvelor.report.ReportBase;

public final class SettingsReport extends ReportBase {
	/**
	 * Seeds op, features and action with 100 so each is added even if the caller sets none; source
	 * is added only when setSource is called.
	 */
	public SettingsReport() {
		super("chargemaster_settings");
        setOp((byte) 100);
        setFeatures((byte) 100);
        setAction((byte) 100);
	}
	
	
    public final SettingsReport setOp(byte type) {
        addParam("op", String.valueOf((int)type)); 
        return this;
    }

    public final SettingsReport setFeatures(byte strByte) {
        addParam("features", String.valueOf((int)strByte)); 
        return this;
    }

    public final SettingsReport setAction(byte strByte) {
        addParam("action", String.valueOf((int)strByte)); 
        return this;
    }
    
    public final SettingsReport setSource(byte source) {
        addParam("source", String.valueOf((int)source)); 
        return this;
    }

}
