/*
 * On a playback error in the full-screen card video activity, sends error 405 to the activity's ad
 * tracker. It then reports a media playback error whose message is the player's what code.
 */
package com.cmcm.orion.picks.impl;

import android.media.MediaPlayer;

import com.cmcm.orion.adsdk.Const;
import com.cmcm.orion.adsdk.InternalAdError;

final class CardVideoErrorListener implements MediaPlayer.OnErrorListener {
    private BrandScreenCardVideoActivity activity;

    CardVideoErrorListener(BrandScreenCardVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        VastTracker.trackError(this.activity.adInfo, 405);
        BrandScreenCardVideoActivity.reportEvent(this.activity, Const.Event.MEDIA_PLAYBACK_ERROR, InternalAdError.UNKNOWN_ERROR.withMessage(String.valueOf(what)));
        // Returning false makes MediaPlayer go on to call its completion listener, if one is set.
        return false;
    }
}
