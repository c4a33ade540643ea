/*
 * Singleton report for "cm_charge_ad_show_1s". Callers set the static startTime and the public
 * ids, and reportShowIfElapsed sends them only after enough display time, then clears the state.
 */
package com.talvelor.report;

public class ChargeAdShow1sReport extends ReportBase {

    public static long startTime = 0;
    private static ChargeAdShow1sReport instance = null;

    public int resourceId = 0;
    public int placementId = 0;
    public int adType = 0;

    public ChargeAdShow1sReport() {
        super("cm_charge_ad_show_1s");
        reset();
    }

    public static ChargeAdShow1sReport getInstance() {
        synchronized (ChargeAdShow1sReport.class) {
            if (instance == null) {
                instance = new ChargeAdShow1sReport();
            }
            return instance;
        }
    }

    @Override
    public final void reset() {
        addParam("resorce", "0");
        addParam("placementid", "0");
        addParam("ad_type", "0");
    }

    public final void reportShowIfElapsed() {
        // Sends only when startTime was set and at least 5000 ms have passed: with a start at T, a
        // call at T+4999 sends nothing.
        if (System.currentTimeMillis() - startTime >= 5000 && 0 != startTime) {
            addParam("resorce", String.valueOf(resourceId));
            addParam("placementid", String.valueOf(placementId));
            addParam("ad_type", String.valueOf(adType));
            send(true);
        }
        // startTime and params are cleared either way; the three public ids keep their values.
        startTime = 0;
        reset();
    }

}
