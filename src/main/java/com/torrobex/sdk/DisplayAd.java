/*
 * Public display-ad wrapper that forwards its calls to an inner implementation object and adapts
 * that object's callbacks to the app's AdListener. Each callback supplies this wrapper as the Ad
 * argument, catches and logs anything the listener throws, and is either delivered at once or
 * posted to the main looper. The choice depends on the timeout field set by loadAd and on whether
 * the current thread is the main thread. Calls such as play, mute, resize and the getters pass
 * straight through, some under a different implementation method name.
 */
package com.torrobex.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import com.torrobex.sdk.log.SdkLog;

import java.util.Map;

/**
 * The DisplayAd class, for display ad.
 *
 */
public class DisplayAd extends Ad {

    /**
     * Handler on the context's main looper; callbacks that are not delivered directly are posted
     * through it.
     */
    Handler mainHandler = null;

    /**
     * Implementation object that every method delegates to; both constructors assign it.
     */
    private com.elderix.sdk.DisplayAd adImpl = null;

    /**
     * Create an ad with placement.
     * @param context the context in app.
     * @param placement the placement for the banner.
     */
    public DisplayAd(Context context, String placement) {
        // The handler is built from the context passed in, so callbacks posted later run on the
        // main thread.
        mainHandler = new Handler(context.getMainLooper());
        // Without a property map, the implementation receives null in its place.
        adImpl = new com.elderix.sdk.DisplayAd(context, placement, null);
    }

    /**
     * Create an ad with placement and additional property.
     * @param context the context in app.
     * @param placement the placement for the banner.
     * @param property additional property for the banner.
     */
    public DisplayAd(Context context, String placement, Map<String, Object> property) {
        mainHandler = new Handler(context.getMainLooper());
        // The property map is passed on as given.
        adImpl = new com.elderix.sdk.DisplayAd(context, placement, property);
    }

    /** Set ad listener */
    public void setAdListener(final AdListener listener) {
        if (listener == null) {
            // A null listener clears the implementation's listener instead of being wrapped, so
            // later events have no listener to reach.
            adImpl.setAdListener2(null);
            return;
        }

        // The adapter's callbacks carry no Ad argument; each one supplies DisplayAd.this and
        // applies the same dispatch rule before calling the matching AdListener method.
        adImpl.setAdListener2(
                new __AdListener() {
                    @Override public void onError(final AdError error) {
                        // Direct delivery needs both a zero timeout and the main thread. After
                        // loadAd() the timeout is 60000, so even a callback already on the main
                        // thread is posted and runs after the current message; after loadAd(0) on
                        // the main thread it is called at once.
                        if( timeout == 0l && isSdkReady() ) {
                            // The try stops an exception thrown by the listener from propagating
                            // back into the implementation; the exception is only logged.
                            try{
                                listener.onError(DisplayAd.this, error);
                            } catch (Exception x) {
                                SdkLog.logError(x);
                            }
                        } else {
                            // Posting covers both a non-main thread and any nonzero timeout; the
                            // error is a final parameter so the runnable can use it.
                            mainHandler.post(new Runnable() {
                                public void run() {
                                    try{
                                        listener.onError(DisplayAd.this, error);
                                    } catch (Exception x) {
                                        SdkLog.logError(x);
                                    }
                                }
                            });
                        }
                    }

                    @Override public void onAdLoaded() {
                        // timeout holds the value from the most recent loadAd, so calling
                        // loadAd(0) makes events from an earlier request be delivered directly
                        // from then on.
                        if( timeout == 0l && isSdkReady() ) {
                            try{
                                listener.onAdLoaded(DisplayAd.this);
                            } catch (Exception x) {
                                SdkLog.logError(x);
                            }
                        } else {
                            mainHandler.post(new Runnable() {
                                public void run() {
                                    try{
                                        listener.onAdLoaded(DisplayAd.this);
                                    } catch (Exception x) {
                                        SdkLog.logError(x);
                                    }
                                }
                            });
                        }
                    }

                    @Override public void onAdClicked() {
                        if( timeout == 0l && isSdkReady() ) {
                            try{
                                listener.onAdClicked(DisplayAd.this);
                            } catch (Exception x) {
                                SdkLog.logError(x);
                            }
                        } else {
                            mainHandler.post(new Runnable() {
                                public void run() {
                                    try{
                                        listener.onAdClicked(DisplayAd.this);
                                    } catch (Exception x) {
                                        SdkLog.logError(x);
                                    }
                                }
                            });
                        }
                    }

                    @Override public void onAdImpression() {
                        if( timeout == 0l && isSdkReady() ) {
                            try{
                                listener.onAdImpression(DisplayAd.this);
                            } catch (Exception x) {
                                SdkLog.logError(x);
                            }
                        } else {
                            mainHandler.post(new Runnable() {
                                public void run() {
                                    try{
                                        listener.onAdImpression(DisplayAd.this);
                                    } catch (Exception x) {
                                        SdkLog.logError(x);
                                    }
                                }
                            });
                        }
                    }

                    @Override public void onAdMute() {
                        if( timeout == 0l && isSdkReady() ) {
                            try{
                                listener.onAdMute(DisplayAd.this);
                            } catch (Exception x) {
                                SdkLog.logError(x);
                            }
                        } else {
                            mainHandler.post(new Runnable() {
                                public void run() {
                                    try{
                                        listener.onAdMute(DisplayAd.this);
                                    } catch (Exception x) {
                                        SdkLog.logError(x);
                                    }
                                }
                            });
                        }
                    }

                    @Override public void onAdUnmute() {
                        if( timeout == 0l && isSdkReady() ) {
                            try{
                                listener.onAdUnmute(DisplayAd.this);
                            } catch (Exception x) {
                                SdkLog.logError(x);
                            }
                        } else {
                            mainHandler.post(new Runnable() {
                                public void run() {
                                    try{
                                        listener.onAdUnmute(DisplayAd.this);
                                    } catch (Exception x) {
                                        SdkLog.logError(x);
                                    }
                                }
                            });
                        }
                    }

                    @Override public void onVideoStart() {
                        if( timeout == 0l && isSdkReady() ) {
                            try{
                                listener.onVideoStart(DisplayAd.this);
                            } catch (Exception x) {
                                SdkLog.logError(x);
                            }
                        } else {
                            mainHandler.post(new Runnable() {
                                public void run() {
                                    try{
                                        listener.onVideoStart(DisplayAd.this);
                                    } catch (Exception x) {
                                        SdkLog.logError(x);
                                    }
                                }
                            });
                        }
                    }

                    @Override public void onVideoEnd() {
                        if( timeout == 0l && isSdkReady() ) {
                            try{
                                listener.onVideoEnd(DisplayAd.this);
                            } catch (Exception x) {
                                SdkLog.logError(x);
                            }
                        } else {
                            mainHandler.post(new Runnable() {
                                public void run() {
                                    try{
                                        listener.onVideoEnd(DisplayAd.this);
                                    } catch (Exception x) {
                                        SdkLog.logError(x);
                                    }
                                }
                            });
                        }
                    }

                    @Override public void onVideoProgress(final int currentPosition, final int duration) {
                        // Position and duration are final, so the posted runnable passes exactly
                        // the values the implementation reported.
                        if( timeout == 0l && isSdkReady() ) {
                            try{
                                listener.onVideoProgress(DisplayAd.this, currentPosition, duration);
                            } catch (Exception x) {
                                SdkLog.logError(x);
                            }
                        } else {
                            mainHandler.post(new Runnable() {
                                public void run() {
                                    try{
                                        listener.onVideoProgress(DisplayAd.this, currentPosition, duration);
                                    } catch (Exception x) {
                                        SdkLog.logError(x);
                                    }
                                }
                            });
                        }
                    }
                }
        );
    }

    /** Set display ad place */
    public void setPlace(int iPlace) {
        adImpl.setPlace(iPlace);
    }

    /** Set display ad width */
    public void setWidth(int iWidth) {
        adImpl.setWidth(iWidth);
    }

    /** Get display view */
    public View getView() {
        return adImpl.getDisplayView();
    }

    /** Get display view for certain activity */
    public View getView(Activity container) {
        return adImpl.getViewForActivity(container);
    }

    /** Fire an ad request with the default 60 second timeout. */
    public void loadAd() {
        // The no-argument load uses 60000 ms, so its callbacks are posted rather than called
        // directly unless a later loadAd changes timeout.
        loadAd(60000l);
    }

    /**
     * Fire if you want to fire a ad request.
     * OnADLoaded/OnAdError would be called as the callback of this call.
     * @param timeoutMills request timeout mills
     */
    public void loadAd(long timeoutMills) {
        // timeout is set before the request starts, so any callback fired during or after the
        // request sees the new value; it stays set after the request ends and affects every later
        // callback until the next loadAd.
        timeout = timeoutMills;
        adImpl.loadAd(timeoutMills);
    }

    /** Play same ad if it contains video */
    public void play() {
        adImpl.play();
    }

    /** Stop video ad if it contains video */
    public void stop() {
        adImpl.stop();
    }

    /** Mute the video ad */
    public void mute() {
        adImpl.mute();
    }

    public void unmute() {
        adImpl.unmute();
    }

	/** Check if current configured ad is mute */
    public boolean isMute() {
        return adImpl.isMute();
    }

    /** Destroy the ad. */
    @Override
    public void destroy() {
        // Only the implementation is destroyed; this wrapper keeps its reference to it.
        adImpl.destroy();
    }

	/** Set video ad resize config */
    public boolean resize(int place) {
        return adImpl.resize(place);
    }

	/** Get current configured ad id */
    @Override
    public int getAdId() {
        return adImpl.getAdId();
    }

	/** Get click url */
    @Override
    public String getEngageUrl() {
        return adImpl.getClickUrl();
    }

	/** Check if current ad res type is video */
    @Override
    public boolean hasVideoContent() {
        return adImpl.isValidAd();
    }

	/** Set ad bounds */
    @Override
    public void setSize(Rect rSize) {
        adImpl.setBounds(rSize);
    }

	/** Retrieve ad view bounds */
    @Override
    public Rect getSize() {
        return adImpl.getBounds();
    }

    public void setIsVideoAutoRepeat(final boolean isAutoRepeat) {
        // The guard makes this call do nothing when adImpl is null.
        if(adImpl != null) {
            adImpl.setVideoAutoRepeat(isAutoRepeat);
        }
    }

    /**
     * Get the video mute switch button cover screenshot.
     *
     * @return    Cover screenshot path, or null if unavailable.
     */
    @Override
    public String getVideoCoverPath(Context ctx) {
        // Returns null when adImpl is null, otherwise whatever path the implementation gives for
        // this context.
        return adImpl != null ? adImpl.getCoverPath(ctx) : null;
    }

    public boolean isAvailableAttachToWindow() {
        return adImpl.isAttachable();
    }

    @Override
    public boolean isValid() {
        // Validity here means the implementation's isReady, a different call from the isValidAd
        // that hasVideoContent uses.
        return adImpl.isReady();
    }

    @Override
    public long getTotalFileSize() {
        return adImpl.getTotalFileSize();
    }

    @Override
    public String getCampaignId() {
        return adImpl.getAdKey();
    }

    @Override
    public String getPlacement() {
        return adImpl.getPlacement();
    }

    @Override
    public String getToken() {
        return adImpl.getToken();
    }

    @Override
    public int getPlace() {
        // Reads the implementation's placement type; setPlace writes through the implementation's
        // separate setPlace call.
        return adImpl.getPlacementType();
    }

}
