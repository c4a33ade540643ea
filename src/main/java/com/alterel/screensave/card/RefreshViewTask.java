/*
 * Runs AdCard.bindAdData after updateAdView posts it to the main-thread handler, so binding
 * happens on the UI thread.
 */
package com.alterel.screensave.card;

final class RefreshViewTask implements Runnable {
    private AdCard adCard;

    RefreshViewTask(AdCard card) {
        adCard = card;
    }

    @Override
    public final void run() {
        adCard.bindAdData();
    }
}
