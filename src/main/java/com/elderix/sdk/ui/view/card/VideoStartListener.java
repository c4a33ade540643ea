/*
 * Prepared callback that posts a ResumeTask to the card's handler, so the playing check and
 * hideRunnable run there; nothing happens when the handler is null.
 */
package com.elderix.sdk.ui.view.card;

import com.elderix.sdk.player.OnPreparedListener;
import com.elderix.sdk.player.Player;

final class VideoStartListener implements OnPreparedListener {
    final CardVideoView owner;

    VideoStartListener(CardVideoView _this) {
        this.owner = _this;
    }

    @Override
    public final void onPrepared(Player mp) {
        if (this.owner.handler != null) {
            this.owner.handler.post(new ResumeTask(this));
        }
    }
}
