/*
 * Runnable wrapper that calls the given report's reportShowIfElapsed, so the elapsed-time check
 * can be posted or scheduled.
 */
package com.talvelor.report;

public final class ChargeAdShowTask implements Runnable {

    private ChargeAdShow1sReport report;

    public ChargeAdShowTask(ChargeAdShow1sReport report) {
        this.report = report;
    }

    @Override
    public final void run() {
        report.reportShowIfElapsed();
    }

}
