/*
 * Completion callback that moves the card's reaction onto its handler by posting a
 * ProgressHideTask; when the card has no handler, the completion is ignored.
 */
package com.elderix.sdk.ui.view.card;

import com.elderix.sdk.player.OnCompletionListener;
import com.elderix.sdk.player.Player;

final class VideoProgressListener implements OnCompletionListener {
    final CardVideoView owner;

    VideoProgressListener(CardVideoView _this) {
        this.owner = _this;
    }

    @Override
    public final void onComplete(Player mp) {
        if (this.owner.handler != null) {
            this.owner.handler.post(new ProgressHideTask(this, mp));
        }
    }
}
