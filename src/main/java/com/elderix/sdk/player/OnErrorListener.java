package com.elderix.sdk.player;

import org.json.JSONObject;

/**
 * The returned flag is VideoPlayer's answer to MediaPlayer, where true means handled.
 */
public interface OnErrorListener {
    boolean onError(Player player, JSONObject jSONObject);
}
