/*
 * Runnable posted by onVideoError that calls the card's hideControls on the handler's thread and
 * logs any exception instead of letting it escape.
 */
package com.elderix.sdk.ui.view.card;

import com.elderix.sdk.util.Logger;

final class ErrorHideTask implements Runnable {
    private CardVideoView owner;

    ErrorHideTask(CardVideoView c) {
        this.owner = c;
    }

    @Override
    public final void run() {
        try {
            this.owner.hideControls();
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
