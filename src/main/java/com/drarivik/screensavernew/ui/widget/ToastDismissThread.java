/*
 * Waits on its own thread for ChargeMasterNotifyToast's display duration of 4000 ms, then reads
 * the toast's listener. A sleep that throws prints its stack trace and ends the thread early.
 */
package com.drarivik.screensavernew.ui.widget;

final class ToastDismissThread extends Thread {
    private ChargeMasterNotifyToast toast;

    ToastDismissThread(ChargeMasterNotifyToast toast) {
        this.toast = toast;
    }

    @Override
    public final void run() {
        try {
            sleep(ChargeMasterNotifyToast.getDisplayDuration());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        ToastListener listener = toast.listener;
    }
}
