/*
 * Runnable that calls onReset on the owner's service panel manager when run.
 */
package com.talvelor.sideslip;

final class PanelRefreshTask implements Runnable {
    private PanelOwner mOwner;

    PanelRefreshTask(PanelOwner owner) {
        this.mOwner = owner;
    }

    @Override
    public final void run() {
        this.mOwner.service.panelManager.onReset();
    }
}
