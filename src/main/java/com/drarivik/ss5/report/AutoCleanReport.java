/*
 * Report event with a fixed name and a single source parameter, which the caller sets as a decimal
 * byte value.
 */
package com.drarivik.ss5.report;

import com.talvelor.report.ReportBase;

public final class AutoCleanReport extends ReportBase {
    public AutoCleanReport() {
        super("chargemaster_anto_clean");
    }

    public final AutoCleanReport setSource(byte status) {
        addParam("source", String.valueOf((int)status));
        return this;
    }
}
