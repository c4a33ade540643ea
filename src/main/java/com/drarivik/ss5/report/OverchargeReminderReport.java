/*
 * Report event that derives its status from the stored overcharge alarm URI and lets callers add
 * op, features and action codes through chainable setters.
 */
package com.drarivik.ss5.report;

import android.text.TextUtils;

import com.alterel.AppInitializer;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.talvelor.report.ReportBase;

/**
 * 用户进行过充部分操作监控
 */
public final class OverchargeReminderReport extends ReportBase {
	public OverchargeReminderReport() {
		super("chargemaster_overcharge_reminder");
        String uri = ScreenSaverPrefs.getInstance(AppInitializer.getContext()).getOverChargeAlarmUri();
        // No stored URI, whether null or empty, gives status 1; any non-empty URI gives 2.
        if(TextUtils.isEmpty(uri)) {
            setStatus((byte)1);
        }
        else {
            setStatus((byte)2);
        }
	}

    /**
     * Private, so outside callers cannot invoke it, and status comes only from the constructor's
     * check.
     */
    private OverchargeReminderReport setStatus(byte status) {
        addParam("status", String.valueOf((int)status)); 
        return this;
    }
	
    /**
     * The byte is widened to int before formatting, so (byte)200 is reported as -56.
     */
    public final OverchargeReminderReport setOp(byte bytes) {
        addParam("op", String.valueOf((int)bytes)); 
        return this;
    }

    public final OverchargeReminderReport setFeatures(byte bytes) {
        addParam("features", String.valueOf((int)bytes));
        return this;
    }

    public final OverchargeReminderReport setAction(byte strByte) {
        addParam("action", String.valueOf((int)strByte)); 
        return this;
    }
	
}
