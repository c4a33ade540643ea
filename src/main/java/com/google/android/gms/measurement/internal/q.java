/*
 * Records a user attribute by handing buF to m.a, with null instead of the parcel when buN is set,
 * then calls zI; without buF it logs and drops the attribute.
 */
package com.google.android.gms.measurement.internal;

//记录用户属性
final class q implements Runnable {
    private m buL;
    private boolean buN;
    private UserAttributeParcel buP;

    q(m appService, boolean omitParcel, UserAttributeParcel attributeParcel) {
        this.buL = appService;
        this.buN = omitParcel;
        this.buP = attributeParcel;
    }

    @Override
    public final void run() {
        zzm measurementService = this.buL.buF;
        if (measurementService == null)
            this.buL.zE().bwB.log("Discarding data. Failed to set user attribute");
        else {
            buL.a(measurementService,  buN ? null : this.buP);
            this.buL.zI();
        }
    }
}
