/*
 * Waits for the position's config on a main-thread post, then makes one NativeAdHolder per
 * configured source and starts them all together. Each holder reports back through adLoaded or
 * adFailedToLoad. Every result lowers a pending count and calls showAd, so the subclass sees each
 * result as it arrives and chooses when to call notifyAdLoaded or notifyAdFailed. The flags are
 * shared with the subclass: loading tells isLoadFinished whether results are still due, and
 * loadCancelled stops listener callbacks while the flags are still set.
 */
package com.cmcm.adsdk.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmcm.adsdk.AdapterFactory;
import com.cmcm.adsdk.base.AdEventListener;
import com.cmcm.adsdk.base.AdProvider;
import com.cmcm.adsdk.base.NativeAdListener;
import com.cmcm.adsdk.requestconfig.ConfigLoadListener;
import com.cmcm.adsdk.requestconfig.RequestConfigLoader;
import com.cmcm.adsdk.requestconfig.data.ConfigItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads a position's ads from every source its mediation config lists at once (a holder made by
 * AdapterFactory each), and lets the subclass decide in showAd, after each result, what the
 * listener hears: 10001 when the position has no source it can run.
 */
public abstract class AdLoaderBase implements NativeAdListener {
    protected final Context mContext;
    protected final String positionId;
    protected final AdManager adManager = new AdManager();
    /**
     * Set true by either notify method; the subclass can read it to avoid answering twice.
     */
    protected boolean resultReported;
    protected boolean loading;
    /**
     * When true, the notify methods still set their flags but skip the listener.
     */
    protected boolean loadCancelled;
    protected boolean callbackDone;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdEventListener listener;
    /**
     * Holders whose result has not come back yet. It is set once per start and lowered by
     * resultDone.
     */
    private int pending;

    /**
     * The holders of the current load, by source name.
     */
    public static final class AdManager {
        private final Map<String, NativeAdHolder> holders = new HashMap<>();

        public AdProvider getProvider(String adType) {
            return holders.get(adType);
        }
    }

    protected AdLoaderBase(Context context, String positionId) {
        this.mContext = context;
        this.positionId = positionId;
    }

    /**
     * The kind of ad the loader is for: 1 for interstitials.
     */
    protected abstract int getAdType();

    protected abstract void showAd();

    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Clears the done flag before the config arrives, so a subclass checking callbackDone
        // treats the new load as unanswered.
        callbackDone = false;
        RequestConfigLoader.getInstance().addConfigListener(positionId, new ConfigLoadListener() {
            @Override
            public void onConfigLoaded(String pos, final List<ConfigItem> items) {
                // Config listeners may be called on a background thread, so start is moved to the
                // main looper; holders are then built and results handled on one thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        start(items);
                    }
                });
            }
        });
    }

    private void start(List<ConfigItem> items) {
        // Holders of an earlier load are dropped, so getProvider only ever sees the current load's
        // sources.
        adManager.holders.clear();
        for (ConfigItem item : items) {
            Object holder = AdapterFactory.createAd(mContext, item);
            if (holder != null) {
                ((NativeAdHolder) holder).setLoadListener(this);
                // Keyed by source name, so two config items with the same name leave only the
                // later holder, and pending counts distinct names.
                adManager.holders.put(item.name, (NativeAdHolder) holder);
            }
        }
        pending = adManager.holders.size();
        // This is the case both for an empty config (an unknown position gives an empty list) and
        // for a config whose sources AdapterFactory cannot build.
        if (pending == 0) {
            loading = false;
            notifyAdFailed(10001);
            return;
        }
        for (NativeAdHolder holder : adManager.holders.values()) {
            holder.loadAd();
        }
    }

    public boolean isLoadFinished() {
        return !loading;
    }

    @Override
    public void adLoaded(String adType) {
        resultDone();
    }

    @Override
    public void adFailedToLoad(String adType, String error) {
        resultDone();
    }

    private void resultDone() {
        // Uses <= so that extra results after the count reaches zero keep loading false instead of
        // leaving it in a bad state.
        if (--pending <= 0) {
            loading = false;
        }
        // Runs after every result, not only the last, so the subclass can report as soon as one
        // holder has an ad.
        showAd();
    }

    protected void notifyAdLoaded() {
        callbackDone = true;
        resultReported = true;
        // The flags are set even when the listener is skipped, so a cancelled load still counts as
        // answered.
        if (!loadCancelled && listener != null) {
            listener.adLoaded();
        }
    }

    protected void notifyAdFailed(int errorCode) {
        callbackDone = true;
        resultReported = true;
        if (!loadCancelled && listener != null) {
            listener.adFailedToLoad(errorCode);
        }
    }
}
