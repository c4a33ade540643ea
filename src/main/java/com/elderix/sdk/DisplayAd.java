/*
 * Inline display ad that a host app creates, loads, places and controls. The constructor binds to
 * the SdkManager singleton, records the placement and, when the manager is initialized, announces
 * it as active. The base class's loading calls loadView, which builds a card from the ad data
 * through CardFactoryRegistry and wires a DisplayAdEventListener; that listener turns card events
 * into reports and __AdListener calls. play and stop run on the main thread, or post a
 * PlayRunnable or StopRunnable to the main-looper handler. Mute state is read from the card:
 * canStart true means sound is on.
 */
package com.elderix.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.elderix.sdk.config.ServerConfig;
import com.elderix.sdk.core.SdkManager;
import com.elderix.sdk.core.EventType;
import com.elderix.sdk.model.AdGroup;
import com.elderix.sdk.model.ViewType;
import com.elderix.sdk.ui.playback.MoatTracker;
import com.elderix.sdk.ui.view.card.CardFactoryRegistry;
import com.elderix.sdk.util.FileStorage2;
import com.elderix.sdk.util.Logger;
import com.elderix.sdk.util.ThreadUtils;
import com.torrobex.sdk.AdError;
import com.torrobex.sdk.__AdListener;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;

public final class DisplayAd extends AbstractAdRequest {

    /**
     * Integer.MIN_VALUE stands for "no width set". It is passed unchanged to markInitialized until
     * setWidth or resize replaces it.
     */
    private int width = Integer.MIN_VALUE;
    /**
     * This value is forwarded to the card through onFocusChanged, both when loadView builds the
     * card and when setVideoAutoRepeat changes it.
     */
    private boolean videoAutoRepeat = true;
    private Map<String, Object> extras = null;
    /**
     * The field is package-visible so DisplayAdEventListener can call it. While it is null, events
     * are still reported but not relayed to the host.
     */
    __AdListener adListener = null;
    /**
     * Only detectVideoStartListener sets this flag. It gates the three video callbacks in
     * DisplayAdEventListener.
     */
    boolean videoStarted = false;

    public DisplayAd(Context context, String origPlacement, Map<String, Object> extras) {
        this.tag = "DISPLAY_AD";
        // With Moat support, the caller's context, possibly an Activity, is kept. Otherwise only
        // the application context is held, which makes getDisplayView attach no activity.
        if (MoatTracker.isMoatSupported()) {
            this.context = context;
        } else {
            this.context = context.getApplicationContext();
        }
        FileStorage2.init(this.context);
        this.adManager = SdkManager.getInstance(this.context);
        this.placement = origPlacement;
        // The group's name becomes extraId, which loadView later hands to the card as extra data.
        AdGroup adGroup = this.adManager.getPlacementInfo(origPlacement);
        if (adGroup != null) {
            this.extraId = adGroup.name;
        }
        // The display mode starts at 1 and is passed to the card's setDisplayMode unless setPlace
        // changes it before loading.
        this.placementType = 1;
        SdkManager manager = this.adManager;
        String activePlacement = this.placement;
        // The active placement is announced only when the manager is initialized. Otherwise
        // nothing is sent here.
        if (manager.initialized && activePlacement != null) {
            String[] placements = {activePlacement};
            if (manager.initialized) {
                Logger.log(ServerConfig.apiName, "Set active placements: %s", Arrays.toString(placements));
                Bundle bundle = new Bundle();
                bundle.putInt("type", EventType.ACTIVE_PLACEMENT.ordinal());
                bundle.putStringArray("placement", placements);
                manager.eventBus.dispatch(bundle);
            }
        }
        // The handler uses the main looper so play and stop can hop off background threads. Its
        // absence also makes isDestroyed true.
        this.handler = new Handler(this.context.getMainLooper());
        this.extras = extras;
        this.key = SdkManager.getVersion();
        // Test mode is read only from an initialized manager that has a config. In every other
        // case it is false.
        this.test = this.adManager.initialized && this.adManager.sdkConfig != null ? this.adManager.sdkConfig.isTestMode() : false;
        Logger.log(this.tag, this + "Init");
    }

    public final void setPlace(int place) {
        Logger.log(this.tag, this + "setPlace[" + place + "]");
        this.placementType = place;
    }

    public final void setWidth(int width) {
        Logger.log(this.tag, this + "setWidth[" + width + "]");
        this.width = width;
    }

    public final View getDisplayView() {
        // Only an Activity context is attached to the card. An application context yields null,
        // and the card's view is returned without attaching an activity.
        Activity activity = null;
        if (this.context instanceof Activity) {
            activity = (Activity) this.context;
        }
        return this.getViewForActivity(activity);
    }

    public final View getViewForActivity(Activity modalContext) {
        Logger.log(this.tag, this + "getView[" + modalContext + "]");
        return this.resolveView(modalContext);
    }

    /**
     * This returns null until loadView has created a card. A non-null activity is attached to the
     * card before its view is taken.
     */
    private View resolveView(Activity modalContext) {
        View view = null;
        if (this.adView != null) {
            if (modalContext != null) {
                this.adView.attachActivity(modalContext);
            }
            view = this.adView.getView();
        }
        return view;
    }

    public final void setVideoAutoRepeat(boolean isVideoAutoRepeat) {
        Logger.log(this.tag, this + "setIsVideoAutoRepeat[" + isVideoAutoRepeat + "]");
        this.videoAutoRepeat = isVideoAutoRepeat;
        // The change applies at once when a card exists. Otherwise loadView forwards the stored
        // value to the next card.
        if (this.adView != null) {
            this.adView.onFocusChanged(this.videoAutoRepeat);
        }
    }

    @Override
    protected final boolean loadView() {
        boolean isLoaded = false;
        try {
            Logger.log(this.tag, this + "loadView");
            // The previous card's children are cleared before a new card replaces it.
            if (this.adView != null) {
                if (this.adView.getView() != null) {
                    ((RelativeLayout) this.adView.getView()).removeAllViews();
                }
            }
            // Without a context nothing is built, and the method returns false.
            if (this.context != null) {
                // rendered is reset first so that a failure further down leaves it false. The
                // card's factory is chosen by the ad's format.
                this.rendered = false;
                this.adView = CardFactoryRegistry.forType(this.adData.getFormat()).create(this.context, ViewType.STREAM, this.adData, new DisplayAdEventListener(this));
                this.adView.setAdId(this.placement);
                this.adView.setExtraData(this.extraId);
                this.adView.setRequestId(this.token);
                this.adView.setDisplayMode(this.placementType);
                this.adView.onFocusChanged(this.videoAutoRepeat);
                this.adView.applyOptions(this.extras);
                this.adView.markInitialized(this.width);
                // rendered and bounds are set only when the card yields a view. The load still
                // counts as success once a context exists.
                if (this.resolveView(this.context instanceof Activity ? (Activity) this.context : null) != null) {
                    this.rendered = true;
                    // Bounds start at the card's content size, e.g. 320x180 gives Rect(0, 0, 320,
                    // 180).
                    // (ShadowCard names them swapped: getLayoutHeight is the width.)
                    this.bounds = new Rect(0, 0, this.adView.getLayoutHeight(), this.adView.getLayoutWidth());
                }
                isLoaded = true;
            }
        } catch (Exception e) {
            this.rendered = false;
            Logger.logError(e);
        }
        return isLoaded;
    }

    /**
     * This returns the host listener rather than a View, and returns null until setAdListener2 is
     * called.
     */
    @Override
    protected final Object createView() {
        return this.adListener;
    }

    @Override
    protected final boolean isDestroyed() {
        // The ad reports itself destroyed once its context or handler is gone.
        return this.context == null || this.handler == null;
    }

    @Override
    protected final void onReady() {
        if (this.adListener != null) {
            this.adListener.onAdLoaded();
        }
    }

    @Override
    protected final void onError(AdError adError) {
        if (this.adListener != null) {
            this.adListener.onError(adError);
        }
    }

    public final void loadAd(long timeoutMillis) {
        // Any Throwable, errors included, is logged instead of reaching the host app.
        try {
            this.loadWithTimeout(timeoutMillis);
        } catch (Throwable e) {
            Logger.logError(e);
        }
    }

    public final void setAdListener2(__AdListener listener) {
        try {
            Logger.log(this.tag, this + "setAdListener(%s)", listener != null ? listener.toString() : "null");
            this.adListener = listener;
            this.detectVideoStartListener();
            // If ad data is already present, the new listener gets onAdLoaded at once, so a
            // listener set after loading still learns of it.
            if (this.adData != null && this.adListener != null) {
                this.adListener.onAdLoaded();
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public final void play() {
        Logger.log(this.tag, this + "play");
        if (this.adView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                Logger.log(this.tag, this + "play, hardware acceleration: " + String.valueOf(this.adView.getView().isHardwareAccelerated()));
            }
            // The request flag is set even when the card has already started and play is skipped.
            this.adView.autoPlay = true;
            // Start is skipped when the card is already running. Off the main thread, the start is
            // posted, and it is dropped if the handler is gone.
            if (!this.adView.isStarted()) {
                if (ThreadUtils.isMainThread()) {
                    this.adView.start();
                } else if (this.handler != null) {
                    this.handler.post(new PlayRunnable(this));
                }
            }
        }
    }

    public final void stop() {
        Logger.log(this.tag, this + "stop");
        if (this.adView != null) {
            this.adView.autoPlay = false;
            // This mirrors play: it acts only on a running card and posts a StopRunnable when off
            // the main thread.
            if (this.adView.isStarted()) {
                if (ThreadUtils.isMainThread()) {
                    this.adView.stop();
                } else if (this.handler != null) {
                    this.handler.post(new StopRunnable(this));
                }
            }
        }
    }

    public final void mute() {
        Logger.log(this.tag, this + "mute");
        // The method acts only while sound is on. onPrepare is the card's mute step, and the
        // report uses the card's render id.
        if (this.adView != null && this.adView.canStart()) {
            this.adView.onPrepare();
            this.reportMute(this.adView.getRenderId());
        }
    }

    public final void unmute() {
        Logger.log(this.tag, this + "unmute");
        // The method acts only while muted. onPlay restores sound before the unmute report.
        if (this.adView != null && !this.adView.canStart()) {
            this.adView.onPlay();
            this.reportUnmute(this.adView.getRenderId());
        }
    }

    public final boolean isMute() {
        boolean isMute = true;
        Logger.log(this.tag, this + "isMute");
        if (this.adView != null) {
            // With no card, the ad reports itself as muted.
            isMute = !this.adView.canStart();
        }
        return isMute;
    }

    @Override
    public final void destroy() {
        try {
            // The card is stopped, cleared and released before the base class tears down.
            // Exceptions are swallowed here.
            if (this.adView != null) {
                this.adView.stop();
                if (this.adView.getView() != null) {
                    ((RelativeLayout) this.adView.getView()).removeAllViews();
                }
                this.adView.release();
                this.rendered = false;
            }
            super.destroy();
        } catch (Exception e) {
        }
    }

    // Video callbacks are only forwarded when the listener declares onVideoStart.
    private void detectVideoStartListener() {
        if (this.adListener != null) {
            // getMethods lists public methods, including inherited ones, so a matching name
            // declared on the class or any supertype sets the flag.
            for (Method method : this.adListener.getClass().getMethods()) {
                if (method.getName().equals("onVideoStart")) {
                    this.videoStarted = true;
                    return;
                }
            }
        }
    }

    public final void setBounds(Rect rect) {
        this.bounds = rect;
    }

    public final Rect getBounds() {
        return this.bounds;
    }

    public final boolean isAttachable() {
        boolean isAvailable = false;
        if (this.adView != null) {
            // The answer comes from the card's isReadyToShow. With no card, the answer is false.
            isAvailable = this.adView.isReadyToShow();
        }
        Logger.log(this.tag, this + "isAvailableAttachToWindow " + isAvailable);
        return isAvailable;
    }

    public final boolean resize(int width) {
        boolean success = false;
        Logger.log(this.tag, this + "resize width=" + width + " is null " + (this.adView == null));
        if (this.adView != null) {
            this.width = width;
            // The width is stored and sent to the card's onTimeChanged. Bounds are then recomputed
            // from the card's new layout size, as in loadView.
            this.adView.onTimeChanged(width);
            this.bounds = new Rect(0, 0, this.adView.getLayoutHeight(), this.adView.getLayoutWidth());
            success = true;
        }
        return success;
    }
}
