package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

// 应用启动事件
final class r implements Runnable {
    private m buL;

    r(m appService) {
        this.buL = appService;
    }

    @Override
    public final void run() {
        zzm measurementService = this.buL.buF;
        if (measurementService == null)
            this.buL.zE().bwB.log("Discarding data. Failed to send app launch");
        else {
            try {
                this.buL.a(measurementService, null);
                measurementService.a(this.buL.zt().fn(this.buL.zE().AS()));
                this.buL.zI();
            } catch (RemoteException e) {
                this.buL.zE().bwB.g("Failed to send app launch to the service", e);
            }
        }
    }
}
