package com.torrobex.sdk;

/**
 * Interface definition for a callback to be invoked when an ad has an error, loaded, clicked, impressed, video start, video end, mute and unmute.
 */
public interface AdListener {

    /** Be invoked when ad request successfully loaded. The ad is ready to be shown on screen. */
    public void onAdLoaded(Ad ad);

    /** Be invoked when ad load with error. */
    public void onError(Ad ad, AdError error);

    /** Be invoked when ad shown on screens. */
    public void onAdImpression(Ad ad);

    /** Be invoked when ad clicked by the users. */
    public void onAdClicked(Ad ad);

    /** Be invoked when found ad is playable and video start playing. */
    public void onVideoStart(Ad ad);

    /** Be invoked when progress changed. */
    public void onVideoProgress(Ad ad, int currentTime, int totalTime);

    /** Be invoked when video playing in an ad is complete. */
    public void onVideoEnd(Ad ad);

    /** Be invoked when video playing in an ad is muted. */
    public void onAdMute(Ad ad);

    /** Be invoked when video playing in an ad is unmuted. */
    public void onAdUnmute(Ad ad);
}
