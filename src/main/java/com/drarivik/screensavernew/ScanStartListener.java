/*
 * Starts the card sequence: if the presenter still exists, it adds every enabled adapter item to
 * pendingItems, then schedules each card with its result task. The charge master card is scheduled
 * only when cardTestValue is "1". The queue is filled before the first task can fire one second
 * later, so onCardDone does not reach READY early.
 */
package com.drarivik.screensavernew;

final class ScanStartListener implements EnterCallback {
    private RiskScanningActivity activity;

    ScanStartListener(final RiskScanningActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEnter() {
        // After onDestroy the presenter is null, so nothing is scheduled.
        if (this.activity.presenter != null) {
            for (int i = 0; i < this.activity.resultAdapter.getItemCount(); ++i) {
                if (this.activity.resultAdapter.getItem(i).enabled) {
                    this.activity.pendingItems.add(this.activity.resultAdapter.getItem(i));
                }
            }
            this.activity.scheduleCard(this.activity.safeItem, this.activity.appListTask);
            this.activity.scheduleCard(this.activity.genericItem, this.activity.cacheTask);
            this.activity.scheduleCard(this.activity.batteryItem, this.activity.batteryTask);
            if (this.activity.cardTestValue.equals("1")) {
                this.activity.scheduleCard(this.activity.chargeMasterItem, this.activity.chargeTask);
            }
        }
    }
}
