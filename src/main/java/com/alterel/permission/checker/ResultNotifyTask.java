/*
 * Delivers the monitor result on the main thread, inverting the timeout flag, so a run that did
 * not time out becomes onResult(true).
 */
package com.alterel.permission.checker;

final class ResultNotifyTask implements Runnable {
    private MonitorCallback callback;
    private boolean result;

    ResultNotifyTask(MonitorCallback callback, boolean result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        callback.checker.callback.onResult(!result);
    }
}
