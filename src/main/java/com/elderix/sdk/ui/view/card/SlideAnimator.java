/*
 * Maps each playback mark from the tracker onto the matching call of the card's CardCallback2.
 * Every method first checks that the card has a callback, and does nothing otherwise.
 */
package com.elderix.sdk.ui.view.card;

import com.elderix.sdk.ui.playback.VideoAdListener;

import java.util.List;

/**
 * Passes a video card's playback marks (start, quartiles, offset urls, pause, resume, complete)
 * on to the card's callback, which reports them.
 */
final class SlideAnimator implements VideoAdListener {
    private final CardVideoView card;

    SlideAnimator(CardVideoView card) {
        this.card = card;
    }

    /**
     * Readiness is not reported.
     */
    @Override
    public void onReady() {
    }

    /**
     * Start maps to onQuartileStart, not to the callback's onStart or onVideoStart.
     */
    @Override
    public void onStart() {
        if (card.adCallback != null) card.adCallback.onQuartileStart();
    }

    @Override
    public void onFirstQuartile() {
        if (card.adCallback != null) card.adCallback.onFirstQuartile();
    }

    @Override
    public void onMidpoint() {
        if (card.adCallback != null) card.adCallback.onMidpoint();
    }

    @Override
    public void onThirdQuartile() {
        if (card.adCallback != null) card.adCallback.onThirdQuartile();
    }

    @Override
    public void onOffsetUrls(List<String> urls) {
        // A null or empty url list is dropped instead of being reported.
        if (card.adCallback != null && urls != null && !urls.isEmpty()) card.adCallback.onVideoTracking(urls);
    }

    @Override
    public void onPause() {
        if (card.adCallback != null) card.adCallback.onPause();
    }

    @Override
    public void onResume() {
        if (card.adCallback != null) card.adCallback.onResume();
    }

    @Override
    public void onComplete() {
        if (card.adCallback != null) card.adCallback.onComplete();
    }
}
