/*
 * Sends one event to m's service buF, logging and discarding it when buF is null. With buM set, it
 * delegates to m.a and passes null instead of the parcel when buN is set; otherwise it calls the
 * service directly.
 */
package com.google.android.gms.measurement.internal;

import android.os.RemoteException;
import android.text.TextUtils;

//发送事件
final class p implements Runnable {
    private m buL;
    private boolean buM;
    private boolean buN;
    private EventParcel buO;
    private String buo;

    p(m appService, boolean sendDirect, boolean omitParcel, EventParcel eventParcel, String origin) {
        this.buL = appService;
        this.buM = sendDirect;
        this.buN = omitParcel;
        this.buO = eventParcel;
        this.buo = origin;
    }

    @Override
    public final void run() {
        zzm measurementService = this.buL.buF;
        if (measurementService == null)
            this.buL.zE().bwB.log("Discarding data. Failed to send event to service");
        else {
            if (buM)
                buL.a(measurementService, buN ? null : this.buO);
            else {
                try {
                    // An empty origin sends the parcel with zt().fn(AS()); otherwise the origin
                    // and AS() go separately.
                    if (TextUtils.isEmpty(this.buo)) {
                        measurementService.a(this.buO, buL.zt().fn(this.buL.zE().AS()));
                    } else
                        measurementService.a(this.buO,this.buo, this.buL.zE().AS());
                } catch (RemoteException e) {
                    this.buL.zE().bwB.g("Failed to send event to the service", e);
                }
            }
            // Runs after either path, even when the remote call failed and was logged.
            this.buL.zI();
        }
    }
}
