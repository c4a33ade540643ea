/*
 * Runnable posted by HideThenResetListener that selects page 1 of the weather view's pager when
 * the handler runs it.
 */
package com.talvelor.sideslip.panel;

@SuppressWarnings("unused")
final class ResetSelectionRunnable implements Runnable {

    private HideThenResetListener listener;


    ResetSelectionRunnable(HideThenResetListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.weatherView.pager.setSelection(1);
    }
}
