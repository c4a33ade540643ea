/*
 * Clears the current screen: buD is reset when zC().aE(buD) returns true, then bur is nulled and
 * null is sent to zv().a.
 */
package com.google.android.gms.measurement.internal;

final class k implements Runnable {
    private i buB;
    private l buC;

    k(i screenService, l screen) {
        this.buB = screenService;
        this.buC = screen;
    }

    @Override
    public final void run() {
        if (this.buB.zC().aE(this.buC.buD))
            this.buC.buD = false;
        this.buB.bur = null;
        this.buB.zv().a((com.google.android.gms.measurement.d) null);
    }
}
