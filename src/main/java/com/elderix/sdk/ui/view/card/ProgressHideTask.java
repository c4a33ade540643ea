/*
 * Runnable posted by VideoProgressListener when playback completes. It reaches the card through
 * the listener's owner field and calls hideControls, logging any exception instead of letting it
 * escape.
 */
package com.elderix.sdk.ui.view.card;

import com.elderix.sdk.player.Player;
import com.elderix.sdk.util.Logger;

final class ProgressHideTask implements Runnable {
    private VideoProgressListener owner;

    ProgressHideTask(VideoProgressListener c, Player player) {
        this.owner = c;
    }

    @Override
    public final void run() {
        try {
            this.owner.owner.hideControls();
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
