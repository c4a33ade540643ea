/*
 * Sends video start and the three quartile points to the VPAID page as event names through the
 * view's jsBridge. VpaidView registers this listener only after it has assigned jsBridge in
 * onCardReady.
 */
package com.elderix.sdk.ui.view.c.card;

import com.elderix.sdk.ui.playback.VideoAdListener;

import java.util.List;

final class VideoEventListener implements VideoAdListener
{
    private VpaidView vpaidView;
    
    VideoEventListener(VpaidView instance) {
        this.vpaidView = instance;
    }

    /**
     * Ready, pause, resume, complete and offset-URL callbacks are ignored, so the page gets no
     * event for them.
     */
    @Override
    public void onReady() {
    }

    @Override
    public void onStart()
    {
        this.vpaidView.jsBridge.dispatchEvent("AdVideoStart");
    }

    @Override
    public void onFirstQuartile()
    {
        this.vpaidView.jsBridge.dispatchEvent("AdVideoFirstQuartile");
    }

    @Override
    public void onMidpoint()
    {
        this.vpaidView.jsBridge.dispatchEvent("AdVideoMidpoint");
    }

    @Override
    public void onThirdQuartile()
    {
        this.vpaidView.jsBridge.dispatchEvent("AdVideoThirdQuartile");
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onOffsetUrls(List<String> warnings) {
    }
}
