/*
 * Runs when a vertical brand card finishes: if the card has an ad, removes it from its placement's
 * cached ads, then marks the card's ad model finished.
 */
package com.cmcm.orion.picks.impl;

final class CompleteTaskAlt implements Runnable {
    private VerticalBrandCardView view;

    CompleteTaskAlt(VerticalBrandCardView verticalBrandCardView) {
        this.view = verticalBrandCardView;
    }

    @Override
    public final void run() {
        if (this.view.ad != null) {
            PicksManager.getInstance(this.view.getContext(), this.view.ad.getPosid()).removeAd(this.view.ad);
        }
        this.view.adModel.markFinished();
    }
}
