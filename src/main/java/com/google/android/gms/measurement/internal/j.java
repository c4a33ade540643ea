/*
 * Posted by i.a(Activity, l): it makes the given screen current by assigning it to bur and passing
 * it to zv().a.
 */
package com.google.android.gms.measurement.internal;

//屏幕切换
final class j implements Runnable {
    private i buB;
    private boolean buz;
    private l buA;

    j(i screenService, l screen) {
        this.buB = screenService;
        this.buz = false;
        this.buA = screen;
    }

    @Override
    public final void run() {
        buB.bur = this.buA;
        buB.zv().a(this.buA);
    }
}
