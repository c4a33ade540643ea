/*
 * Callbacks for one ad's events: load, error, impression, click, video start, progress and end,
 * and mute changes.
 */
package com.torrobex.sdk;

public interface __AdListener {

    public void onError(AdError error);
    public void onAdClicked();

    public void onAdLoaded();

    public void onAdImpression();

    public void onVideoStart();

    public void onVideoEnd();

    public void onAdMute();

    public void onAdUnmute();

    public void onVideoProgress(int currentMs, int durationMs);
}
