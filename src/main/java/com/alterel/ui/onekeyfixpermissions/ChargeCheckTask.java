/*
 * Queries the charging detector for its battery issue state on a background task and stores it in
 * a public field for the caller to read after the run.
 */
package com.alterel.ui.onekeyfixpermissions;

import android.content.Context;

import com.talvelor.service.chargingdetector.ChargeStateProxy;
import com.talvelor.service.chargingdetector.ChargeStateProxy.BatteryDetectIssueState;

public final class ChargeCheckTask extends OneKeyBaseTask {
    /**
     * Holds ALL_GOOD until doWork has run.
     */
    public BatteryDetectIssueState batteryState = BatteryDetectIssueState.ALL_GOOD;

    public ChargeCheckTask(Context context) {
        super(context);
    }

    @Override
    protected final void doWork() {
        ChargeStateProxy.init(this.mContext);
        this.batteryState = ChargeStateProxy.getBatteryDetectIssueState(this.mContext);
        ChargeStateProxy.release();
    }
}
