/*
 * Sends "cm_charge_onoff_info" with six fields that reset sets to "0". The class has no setters,
 * so other values must go in through the public addParam.
 */
package com.talvelor.report;


public final class CmChargeOnoffInfoReport extends ReportBase {

    public CmChargeOnoffInfoReport() {
        super("cm_charge_onoff_info");
        reset();
    }

    @Override
    public final void reset() {
        this.addParam("resource", "0");
        this.addParam("if_code", "0");
        this.addParam("if_screenon", "0");
        this.addParam("if_unlock", "0");
        this.addParam("if_inapp", "0");
        this.addParam("if_usage", "0");
    }

}
