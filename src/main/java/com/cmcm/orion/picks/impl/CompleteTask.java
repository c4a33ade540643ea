/*
 * Runs when a brand video card finishes: if the card has ad data, removes that ad from its
 * placement's cached ads, then marks the card's video ad finished.
 */
package com.cmcm.orion.picks.impl;

final class CompleteTask implements Runnable {
    private BrandVideoCardView view;

    CompleteTask(BrandVideoCardView brandVideoCardView) {
        this.view = brandVideoCardView;
    }

    @Override
    public final void run() {
        if (this.view.adData != null) {
            PicksManager.getInstance(this.view.getContext(), this.view.adData.getPosid()).removeAd(this.view.adData);
        }
        this.view.videoAd.markFinished();
    }
}
