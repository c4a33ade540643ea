/*
 * A task that only logs a warning that queued tasks have been waiting a long time.
 */
package com.google.android.gms.measurement.internal;

final class o extends aq {
    private m buL;

    o(m appService, bu appMeasurement) {
        super(appMeasurement);
        this.buL = appService;
    }

    @Override
    public final void run() {
        this.buL.zE().bwD.log("Tasks have been queued for a long time");
    }
}
