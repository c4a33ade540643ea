/*
 * Handles a media player error on a brand video card. It tracks VAST error 405 for the card's
 * video ad and reports a playback-error event with the what code as its message. Returning false
 * lets MediaPlayer then call its completion listener.
 */
package com.cmcm.orion.picks.impl;

import android.media.MediaPlayer;

import com.cmcm.orion.adsdk.Const;
import com.cmcm.orion.adsdk.InternalAdError;

final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    private BrandVideoCardView player;

    MediaErrorListener(BrandVideoCardView brandVideoCardView) {
        this.player = brandVideoCardView;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int extra) {
        VastTracker.trackError(this.player.videoAd, 405);
        this.player.reportEvent(Const.Event.MEDIA_PLAYBACK_ERROR, InternalAdError.UNKNOWN_ERROR.withMessage(String.valueOf(i)));
        return false;
    }
}
