/*
 * Receives a card's playback and interaction events and routes them into the owning DisplayAd.
 * Events that carry a URL go to the ad's report methods, and quartile and player events become
 * trackEvent calls with an AdEventType. Click, mute, unmute and impression reach the host
 * __AdListener only when the matching report returns true and a listener is set. Handlers wrap
 * their work in try blocks, so a failing report or host callback does not propagate back into the
 * card.
 */
package com.elderix.sdk;

import com.elderix.sdk.event.AdEventType;
import com.elderix.sdk.ui.view.card.CardCallback2;
import com.elderix.sdk.util.Logger;

import java.util.List;

final class DisplayAdEventListener implements CardCallback2 {

    DisplayAdEventListener(DisplayAd displayAd) {
        this.owner = displayAd;
    }

    /**
     * This is the owning ad. Its package-visible tag, adListener and videoStarted fields are read
     * directly.
     */
    private DisplayAd owner = null;

    @Override
    public final void onStart() {
        try {
            Logger.log(this.owner.tag, this.owner + "onStart");
        } catch (Exception exception) {
            Logger.logError(exception);
        }
    }

    @Override
    public final void onStop() {
        // Unlike onStart, a failure here is dropped without logging.
        try {
            Logger.log(this.owner.tag, this.owner + "onStop");
        } catch (Exception exception) {
        }
    }

    @Override
    public final void onClick(String url) {
        try {
            Logger.log(this.owner.tag, this.owner + "onClick");
            // The host hears of the click only if reportClick returns true. A false result stops
            // the callback even when a listener is set.
            if (this.owner.reportClick(url) && this.owner.adListener != null) {
                this.owner.adListener.onAdClicked();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onMute(String url) {
        try {
            Logger.log(this.owner.tag, this.owner + "onMute");
            // Mute follows the same rule as click: the host callback depends on reportMute's
            // result.
            if (this.owner.reportMute(url) && this.owner.adListener != null) {
                this.owner.adListener.onAdMute();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onUnmute(String url) {
        try {
            Logger.log(this.owner.tag, this.owner + "onUnmute");
            if (this.owner.reportUnmute(url) && this.owner.adListener != null) {
                this.owner.adListener.onAdUnmute();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onReplay(String url) {
        try {
            Logger.log(this.owner.tag, this.owner + "onReplay");
            // Replay is reported to the ad but has no host callback.
            this.owner.reportReplay(url);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onImpression(String url) {
        try {
            Logger.log(this.owner.tag, this.owner + "onImpression");
            // An impression can reach the host, but a viewable impression below is only reported.
            if (this.owner.reportImpression(url) && this.owner.adListener != null) {
                this.owner.adListener.onAdImpression();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onViewableImpression(String url) {
        try {
            Logger.log(this.owner.tag, this.owner + "onViewableImpression");
            this.owner.reportViewableImpression(url);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onQuartileStart() {
        try {
            // Quartile events carry no URL, so only the event type is tracked.
            this.owner.trackEvent(AdEventType.START);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onFirstQuartile() {
        try {
            this.owner.trackEvent(AdEventType.FIRST_QUARTILE);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onMidpoint() {
        try {
            this.owner.trackEvent(AdEventType.MIDPOINT);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onThirdQuartile() {
        try {
            this.owner.trackEvent(AdEventType.THIRD_QUARTILE);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onComplete() {
        try {
            this.owner.trackEvent(AdEventType.COMPLETE);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onVideoStart() {
        // This gate and the two below it drop video callbacks unless detectVideoStartListener
        // found onVideoStart on the listener's class.
        if (this.owner.videoStarted) {
            try {
                Logger.log(this.owner.tag, this.owner + "onVideoStart");
                if (this.owner.adListener != null) {
                    this.owner.adListener.onVideoStart();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onVideoEnd() {
        if (this.owner.videoStarted) {
            try {
                Logger.log(this.owner.tag, this.owner + "onVideoEnd");
                if (this.owner.adListener != null) {
                    this.owner.adListener.onVideoEnd();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onVideoProgress(int currentMillis, int totalMillis) {
        if (this.owner.videoStarted) {
            try {
                if (this.owner.adListener != null) {
                    // Both times are passed to the host as received, with no conversion.
                    this.owner.adListener.onVideoProgress(currentMillis, totalMillis);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onRewind() {
        try {
            this.owner.trackEvent(AdEventType.REWIND);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onVideoTracking(List<String> urls) {
        try {
            // The whole URL list is handed to reportProgress in one call.
            this.owner.reportProgress(urls);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onPause() {
        try {
            this.owner.trackEvent(AdEventType.PAUSE);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onResume() {
        try {
            this.owner.trackEvent(AdEventType.RESUME);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onCustomEvent(String url) {
        try {
            // Custom events are sent through reportAdError with the card's URL, and failures are
            // logged.
            this.owner.reportAdError(url);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public final void onViewAttached() {
        try {
            this.owner.trackEvent(AdEventType.VIEW_ATTACHED);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onAdMarkerClick() {
        try {
            // Marker clicks are tracked only. Unlike onClick, they do not notify the host.
            this.owner.trackEvent(AdEventType.AD_MARKER_CLICK);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
