/*
 * A Runnable that calls the card's onShow, holding only the card and no state of its own.
 */
package com.elderix.sdk.ui.view.card;

/** Once the video plays: the cover goes and the countdown and info strip show. */
final class ControlsHideTask implements Runnable {
    private final CardVideoView card;

    ControlsHideTask(CardVideoView card) {
        this.card = card;
    }

    @Override
    public void run() {
        card.onShow();
    }
}
