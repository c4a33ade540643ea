/*
 * Sends "cm_charge_guide_open": reset sets both fields to "0", and callers chain markGuideOpened
 * and setInfocType before send.
 */
package com.talvelor.report;


public final class CmChargeGuideOpenReport extends ReportBase {

    public CmChargeGuideOpenReport() {
        super("cm_charge_guide_open");
        reset();
    }

    @Override
    public final void reset() {
        this.addParam("guide_type", "0");
        this.addParam("infoc_type", "0");
    }

    /**
     * guide_type takes only two values: "0" from reset and "1" from here.
     */
    public final CmChargeGuideOpenReport markGuideOpened() {
        this.addParam("guide_type", "1");
        return this;
    }
    public final CmChargeGuideOpenReport setInfocType(int infocType) {
        this.addParam("infoc_type", String.valueOf(infocType));
        return this;
    }

}
