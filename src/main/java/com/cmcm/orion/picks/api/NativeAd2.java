/*
 * Native-ad handle for one placement. load runs the loader through AsyncRunner, and LoadListener
 * stores the first returned ad and calls notifyListener, which reports a loaded ad and posts a
 * NotifyTask through MainThreadExecutor for the AdLoadListener. registerViewForInteraction wires
 * every view in a tree to onClick and starts an ImpressionTracker whose ImpressionReporter sends
 * the view report. Helper classes in this package read and write ad and impressionReported
 * directly, and the getters fall back to empty values while ad is null.
 */
package com.cmcm.orion.picks.api;

import android.content.Context;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.orion.adsdk.AdSdkManager;
import com.cmcm.orion.picks.click.ClickHandler;
import com.cmcm.orion.picks.core.AdLoader;
import com.cmcm.orion.picks.api.AdReportSender;
import com.cmcm.orion.picks.util.AdItem;
import com.cmcm.orion.picks.impl.ImpressionTracker;
import com.cmcm.orion.picks.impl.PicksCallback;
import com.cmcm.orion.utils.AsyncRunner;
import com.cmcm.orion.utils.MainThreadExecutor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class NativeAd2 implements View.OnClickListener, PicksCallback {
    /**
     * Receives click and impression events; ClickCallback and ImpressionReporter read it.
     */
    public AdImpressionListener adListener;
    /**
     * Null until LoadListener or setAd fills it; NotifyTask reads it to choose success or failure.
     */
    protected AdItem ad;
    private ImpressionTracker interactionHelper;
    private ImpressionCallback impressionCallback;
    private AdLoader loader;
    private View registeredView;
    protected String placementId;
    private Object lock = new Object();
    /**
     * Set by the first load or by setAd; any later load skips the loader and notifies code 120.
     */
    private boolean loaded = false;
    /**
     * Views that got this object as click listener, kept so unregisterView can detach them.
     */
    private Set<View> clickableViews = new HashSet();
    HashMap<String, String> extras = new HashMap<>();
    /**
     * Nothing here resets it, so one host sends at most one view report.
     */
    boolean impressionReported = false;
    /**
     * When null, notifyListener posts nothing.
     */
    public AdLoadListener listener;

    /**
     * Builds the loader on first use and makes LoadListener its callback, so load results come
     * back to this object.
     */
    protected final AdLoader getLoader() {
        if (this.loader == null) {
            this.loader = new AdLoader(this.placementId);
            this.loader.callback = new LoadListener(this);
        }
        return this.loader;
    }

    public NativeAd2(String placementid) {
        this.placementId = placementid;
    }

    /**
     * Only writes state 5 on the loader, building the loader first if none exists.
     */
    public final void cancelLoad() {
        getLoader().state = 5;
    }

    /**
     * Example: the first call queues a LoadTask; a second call, or one after setAd, notifies code
     * 120 instead.
     */
    public final void load() {
        if (!this.loaded) {
            AsyncRunner.execute(new LoadTask(this));
        } else {
            notifyListener(120);
        }
        this.loaded = true;
    }

    /**
     * Injects an ad without loading; call notifyLoaded to fire the listener.
     */
    public final void setAd(AdItem adItem) {
        this.loaded = true;
        this.ad = adItem;
    }

    public final void notifyLoaded() {
        notifyListener(this.ad == null ? 114 : 0);
    }

    /**
     * The listener gets the outcome later through a posted NotifyTask, which checks ad at run time
     * rather than trusting code alone.
     */
    protected final void notifyListener(int code) {
        StringBuilder sb = new StringBuilder("native ad callback:");
        CharSequence title = this.ad == null ? "code:" + code : this.ad.getTitle();
        sb.append(title);
        if (this.ad != null) {
            AdReportSender.reportLoaded(this.placementId, this.ad, null);
        }
        if (this.listener != null) {
            MainThreadExecutor.post(new NotifyTask(this, code));
        }
    }

    /**
     * Replaces any earlier registration, hooks clicks on the view and all its descendants, and
     * starts impression tracking; an ad must be present, since its resource type is read.
     */
    public final void registerViewForInteraction(View view) {
        boolean screenOn = false;
        unregisterView();
        collectViews(this.clickableViews, view);
        if (view == null) {
            throw new IllegalArgumentException("registerViewForInteraction: must provide a view");
        }
        for (View onClickListener : this.clickableViews) {
            onClickListener.setOnClickListener(this);
        }
        this.registeredView = view;
        this.impressionCallback = new ImpressionReporter(this);
        // The last tracker argument is true only when the ad's resource type is 56.
        this.interactionHelper = new ImpressionTracker(AdSdkManager.getContext(), this.registeredView, this.impressionCallback, this.ad.getResType() == 56);
        ImpressionTracker impressionTracker = this.interactionHelper;
        // With trackVisibility false, visibility is checked once right away, before the scheduled
        // check.
        if (!impressionTracker.trackVisibility) {
            impressionTracker.checkVisibility();
        }
        impressionTracker.scheduleCheck();
        if (!impressionTracker.impressionDone) {
            Context context = impressionTracker.mContext;
            if (context != null) {
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if (powerManager != null) {
                    screenOn = powerManager.isScreenOn();
                }
            }
            // Without a known screen-on state the check is cancelled.
            if (!screenOn) {
                impressionTracker.cancelCheck();
            }
        }
    }

    /**
     * Depth-first walk adding the view and every descendant; the Set drops duplicates.
     */
    private void collectViews(Set<View> set, View view) {
        set.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                collectViews(set, viewGroup.getChildAt(i));
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // The ClickCallback makes the click handler fire onAdClick after it has opened the target
        // and sent the click report.
        ClickHandler.clickAdWithCallback(AdSdkManager.getContext(), this.placementId, this.ad, "", this.extras, new ClickCallback(this));
    }

    /**
     * Destroys the tracker and detaches and forgets the click listeners; registeredView keeps its
     * old reference.
     */
    public final void unregisterView() {
        if (this.interactionHelper != null) {
            this.interactionHelper.destroy();
        }
        for (View onClickListener : this.clickableViews) {
            onClickListener.setOnClickListener(null);
        }
        this.clickableViews.clear();
        this.impressionCallback = null;
    }

    /**
     * Removes and returns the first ad under lock, so the caller's list shrinks by one; gives null
     * for a null or empty list.
     */
    protected final AdItem pollAd(List<AdItem> list) {
        synchronized (this.lock) {
            AdItem adItem = null;
            if (list != null) {
                if (list.size() > 0) {
                    adItem = list.remove(0);
                }
            }
            return adItem;
        }
    }

    /**
     * These getters return "" without an ad; getExtPics returns null, isAvailAble false and
     * getAppId 0.
     */
    public final String getTitle() {
        return this.ad == null ? "" : this.ad.getTitle();
    }

    public final String getAdBody() {
        return this.ad == null ? "" : this.ad.getDesc();
    }

    public final String getIconUrl() {
        return this.ad == null ? "" : this.ad.getPicUrl();
    }

    public final String getSubtitle() {
        return this.ad == null ? "" : this.ad.getSubtitle();
    }

    public final String getButtonTxt() {
        return this.ad == null ? "" : this.ad.getButtonTxt();
    }

    public final List<String> getExtPics() {
        if (this.ad == null) {
            return null;
        }
        return this.ad.getExtPics();
    }

    public final boolean isAvailAble() {
        return this.ad == null ? false : this.ad.isAvailAble();
    }

    public final int getAppId() {
        return this.ad == null ? 0 : this.ad.getAppId();
    }
}
