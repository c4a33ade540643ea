/*
 * Player error callback that forwards to CardVideoView.onVideoError and returns its result, which
 * is always true.
 */
package com.elderix.sdk.ui.view.card;

import com.elderix.sdk.player.OnErrorListener;
import com.elderix.sdk.player.Player;

import org.json.JSONObject;

final class ErrorListener implements OnErrorListener {
    CardVideoView owner;

    ErrorListener(CardVideoView c) {
        this.owner = c;
    }

    @Override
    public final boolean onError(Player mp, JSONObject what) {
        return this.owner.onVideoError(mp, what);
    }
}
