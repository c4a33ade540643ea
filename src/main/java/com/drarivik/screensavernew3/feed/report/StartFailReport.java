/*
 * Each with method adds one parameter and returns this, so the reason and its details chain in one
 * expression.
 */
package com.drarivik.screensavernew3.feed.report;

import com.talvelor.report.ReportBase;

/**
 * Why a charge screen start was refused: reason code plus up to two numbers of detail.
 */
public final class StartFailReport extends ReportBase {
    public StartFailReport() {
        super("chargemaster_start_fail");
    }

    /**
     * The reason byte is widened to int, and the detail values are sent as decimal longs, so -1
     * becomes "-1".
     */
    public final StartFailReport withReason(byte reason) {
        addParam("reason", String.valueOf((int) reason));
        return this;
    }

    public final StartFailReport withExtraData(long data) {
        addParam("extra", String.valueOf(data));
        return this;
    }

    public final StartFailReport withExtraData2(long data) {
        addParam("extra2", String.valueOf(data));
        return this;
    }
}
