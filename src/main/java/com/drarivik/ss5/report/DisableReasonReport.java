/*
 * Report event carrying op, reason and other_reason parameters, each set through a chainable
 * setter.
 */
package com.drarivik.ss5.report;

import com.talvelor.report.ReportBase;

public final class DisableReasonReport extends ReportBase {

    /**
     * Seeds op and reason with 100 and other_reason with an empty string, so each parameter is
     * added even when a caller sets none.
     */
    public DisableReasonReport() {
        super("chargemaster_disable_reason");
        setOp(100);
        setReason(100);
        setOtherReason("");
    }

    public final DisableReasonReport setOp(int op) {
        addParam("op", String.valueOf(op));
        return this;
    }

    public final DisableReasonReport setReason(int reason) {
        addParam("reason", String.valueOf(reason));
        return this;
    }

    public final DisableReasonReport setOtherReason(String otherReason) {
        addParam("other_reason", otherReason);
        return this;
    }
}
