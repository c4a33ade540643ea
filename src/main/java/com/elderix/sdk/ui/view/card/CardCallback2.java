/*
 * Events a card reports to its ad: lifecycle, user actions, impressions, quartile marks, video
 * progress and tracking urls. Calls that carry a token pass the card's own token through, so the
 * receiver can tell which rendering caused the event.
 */
package com.elderix.sdk.ui.view.card;

import java.util.List;

/**
 * What a card reports to its ad: playback, interaction and tracking events. The String argument
 * is the card's tracking token (or the error code for onCustomEvent).
 */
public interface CardCallback2 {
    void onStart();
    void onStop();
    void onClick(String token);
    void onMute(String token);
    void onUnmute(String token);
    void onReplay(String token);
    void onImpression(String token);
    void onViewableImpression(String token);
    void onQuartileStart();
    void onFirstQuartile();
    void onMidpoint();
    void onThirdQuartile();
    void onComplete();
    void onVideoStart();
    void onVideoEnd();
    /**
     * Both values are in milliseconds, current position first, then total length.
     */
    void onVideoProgress(int currentMillis, int totalMillis);
    void onRewind();
    void onVideoTracking(List<String> urls);
    void onPause();
    void onResume();
    void onCustomEvent(String errorCode);
    void onViewAttached();
    void onAdMarkerClick();
}
