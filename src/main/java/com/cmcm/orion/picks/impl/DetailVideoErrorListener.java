/*
 * On a playback error in the detail video activity, sends error 405 for the activity's vastAd. It
 * then reports a media playback error carrying the player's what code as its message.
 */
package com.cmcm.orion.picks.impl;

import android.media.MediaPlayer;

import com.cmcm.orion.adsdk.Const;
import com.cmcm.orion.adsdk.InternalAdError;

final class DetailVideoErrorListener implements MediaPlayer.OnErrorListener {
    private BrandScreenDetailVideoActivity activity;

    DetailVideoErrorListener(BrandScreenDetailVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        VastTracker.trackError(this.activity.vastAd, 405);
        BrandScreenDetailVideoActivity.reportEvent(this.activity, Const.Event.MEDIA_PLAYBACK_ERROR, InternalAdError.UNKNOWN_ERROR.withMessage(String.valueOf(what)));
        // A false return lets MediaPlayer call the completion listener afterwards, if one is set.
        return false;
    }
}
