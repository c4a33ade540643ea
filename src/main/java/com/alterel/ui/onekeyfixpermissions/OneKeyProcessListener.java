/*
 * Callback that receives repair-flow state changes; RepairState enumerates the twelve states
 * passed to it.
 */
package com.alterel.ui.onekeyfixpermissions;

public abstract interface OneKeyProcessListener {
    public abstract void onProcessStateChanged(RepairState paramRepairState);

    public enum RepairState {
        ANALYSING,
        ANALYSINGOVER,
        READY,
        REPAIRING,
        REPAIROVER,
        RETRY,
        MANUALLY,
        DEEPREPAIR,
        ALLSUCCESS,
        UPDATING,
        UPDATESUCCESS,
        UPDATEFAILED
    }
}
