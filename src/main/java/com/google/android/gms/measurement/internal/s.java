/*
 * Sends the current screen's instance id, name and class, plus the app's package name, to m's
 * service buF, logging when buF is null.
 */
package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

final class s implements Runnable {
    private m buL;
    private com.google.android.gms.measurement.d buQ;

    s(m appService, com.google.android.gms.measurement.d screen) {
        this.buL = appService;
        this.buQ = screen;
    }

    @Override
    public final void run() {
        zzm measurementService = this.buL.buF;
        if (measurementService == null)
            this.buL.zE().bwB.log("Failed to send current screen to service");
        else
            try {
                // A null screen is sent as id 0 with null name and class. zI runs only when the
                // remote call succeeds, since it sits inside the try block.
                if (this.buQ == null)
                    measurementService.a(0L, null, null, this.buL.getContext().getPackageName());
                else
                    measurementService.a(this.buQ.btq, this.buQ.bto, this.buQ.btp, this.buL.getContext().getPackageName());
                this.buL.zI();
            } catch (RemoteException e) {
                this.buL.zE().bwB.g("Failed to send current screen to the service", e);
            }
    }
}
