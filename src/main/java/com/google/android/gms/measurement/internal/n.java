/*
 * A task whose run only calls m.access$800 on the m it was given.
 */
package com.google.android.gms.measurement.internal;

final class n extends aq {
    private m buL;

    n(m appService, bu appMeasurement) {
        super(appMeasurement);
        this.buL = appService;
    }

    @Override
    public final void run() {
        m.access$800(this.buL);
    }
}
