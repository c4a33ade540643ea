/*
 * Selects page 1 of the panel's scrollableView. It runs as a later handler message, posted by
 * PanelTipListener after the panel was hidden.
 */
package com.talvelor.sideslip.panel;

final class SelectFirstRunnable implements Runnable {
    private PanelTipListener panelTipListener;

    SelectFirstRunnable(PanelTipListener panelTipListener) {
        this.panelTipListener = panelTipListener;
    }

    @Override
    public final void run() {
        panelTipListener.panel.scrollableView.setSelection(1);
    }
}
