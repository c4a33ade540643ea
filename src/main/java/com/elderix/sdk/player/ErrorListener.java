/*
 * Adapter that turns a platform MediaPlayer error into the SDK error callback. It packs the two
 * error codes into a JSON object under the keys "what" and "extra", and passes the wrapping
 * VideoPlayer.
 */
package com.elderix.sdk.player;

import android.media.MediaPlayer;

import com.elderix.sdk.util.Logger;

import org.json.JSONObject;

final class ErrorListener implements MediaPlayer.OnErrorListener {
    private VideoPlayer player;
    private com.elderix.sdk.player.OnErrorListener listener;

    ErrorListener(VideoPlayer player, com.elderix.sdk.player.OnErrorListener listener) {
        this.player = player;
        this.listener = listener;
    }

    @Override
    public final boolean onError(MediaPlayer platformPlayer, int what, int extra) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("what", what);
            jsonObject.put("extra", extra);
            return this.listener.onError(this.player, jsonObject);
        } catch (Exception e) {
            Logger.e(e);
            // Returning true reports the error as handled, so MediaPlayer skips its completion
            // callback even when the listener itself failed.
            return true;
        }
    }
}
