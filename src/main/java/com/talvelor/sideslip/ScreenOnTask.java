/*
 * Runnable that forwards a screen-on event to the owner's service panel manager when run.
 */
package com.talvelor.sideslip;

final class ScreenOnTask implements Runnable {
    private PanelOwner mOwner;

    ScreenOnTask(PanelOwner owner) {
        this.mOwner = owner;
    }

    @Override
    public final void run() {
        this.mOwner.service.panelManager.onScreenOn();
    }
}
