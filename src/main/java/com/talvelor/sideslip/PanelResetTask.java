/*
 * Runnable that calls onExit on the owner's service panel manager when run.
 */
package com.talvelor.sideslip;

final class PanelResetTask implements Runnable {
    private PanelOwner mOwner;

    PanelResetTask(PanelOwner owner) {
        this.mOwner = owner;
    }

    @Override
    public final void run() {
        this.mOwner.service.panelManager.onExit();
    }
}
