/*
 * Handles a media player error on a vertical brand card. It tracks VAST error 405 for the card's
 * ad model and reports a playback-error event carrying the what code as its message. Returning
 * false lets MediaPlayer go on to call its completion listener.
 */
package com.cmcm.orion.picks.impl;

import android.media.MediaPlayer;

import com.cmcm.orion.adsdk.Const;
import com.cmcm.orion.adsdk.InternalAdError;

final class MediaErrorHandler implements MediaPlayer.OnErrorListener {
    private VerticalBrandCardView player;

    MediaErrorHandler(VerticalBrandCardView verticalBrandCardView) {
        this.player = verticalBrandCardView;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int extra) {
        VastTracker.trackError(this.player.adModel, 405);
        VerticalBrandCardView.access$900(this.player, Const.Event.MEDIA_PLAYBACK_ERROR, InternalAdError.UNKNOWN_ERROR.withMessage(String.valueOf(i)));
        return false;
    }
}
