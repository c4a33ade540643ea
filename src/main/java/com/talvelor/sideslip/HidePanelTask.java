/*
 * Runnable that hides the panel manager of the owner's service when run.
 */
package com.talvelor.sideslip;

final class HidePanelTask implements Runnable {
    private PanelOwner mOwner;

    HidePanelTask(PanelOwner owner) {
        this.mOwner = owner;
    }

    @Override
    public final void run() {
        this.mOwner.service.panelManager.hide();
    }
}
