/*
 * Waits for the position's config, then keeps only the sources that are not disabled and that have
 * an adapter. It runs them one at a time in config order: a failure moves on to the next source,
 * and the first success ends the load. Adapters come from addHook or are built once from the
 * source tags "fb", "bd" and "av", and all of them report back here. Results are moved to the main
 * looper, so sources, nextSource, loading and lastError change on one thread. getAd later walks
 * the same source list for a cached ad.
 */
package com.cmcm.adsdk.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmcm.ads.api.AdLoadListener;
import com.cmcm.ads.api.NativeAd2;
import com.cmcm.adsdk.AdConfig2;
import com.cmcm.adsdk.NativeAdapter;
import com.cmcm.adsdk.requestconfig.ConfigLoadListener;
import com.cmcm.adsdk.requestconfig.RequestConfigLoader;
import com.cmcm.adsdk.requestconfig.data.ConfigItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Loads native ads of one position from the sources its mediation config lists, highest weight
 * first: each source is asked in turn until one loads, and the listener hears of the first ad or,
 * once every source failed, of the last error (10001 when the position has no source).
 * Sources are the adapters added with addHook under their source tag, and the mediation's own
 * loaders for Facebook ("fb"), DU ("bd") and Avazu ("av").
 */
public final class NativeAdManager implements INativeReqeustCallBack {
    public static final int ERROR_NO_SOURCE = 10001;
    public static final int ERROR_NO_FILL = 10002;
    private final Context context;
    private final String posid;
    /**
     * Adapters added by the app; for the same source tag they take precedence over the built-in
     * loaders.
     */
    private final Map<String, NativeAdapter> hooks = new HashMap<>();
    /**
     * Built-in loaders made by adapterFor, cached by source tag so each is created and wired to
     * this listener only once.
     */
    private final Map<String, NativeAdapter> loaders = new HashMap<>();
    /**
     * Source tags that start skips; disableAdType replaces the whole set.
     */
    private final Set<String> disabledTypes = new HashSet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdLoadListener listener;
    private AdConfig2 requestParams;
    private boolean openPriority;
    private List<ConfigItem> sources = new ArrayList<>();
    /**
     * Index of the next source to ask; tryNextSource reads it and then increments it.
     */
    private int nextSource;
    private boolean loading;
    /**
     * Reported when the sources run out. It starts as ERROR_NO_SOURCE or ERROR_NO_FILL and is then
     * replaced by each source's failure.
     */
    private int lastError;

    public NativeAdManager(Context context, String posid) {
        this.context = context;
        this.posid = posid;
    }

    public void addHook(String adType, NativeAdapter adapter) {
        // Results from the hook come to this manager, whichever listener it had before.
        adapter.listener = this;
        hooks.put(adType, adapter);
    }

    public void setOpenPriority(boolean openPriority) {
        this.openPriority = openPriority;
    }

    public void setNativeAdListener(AdLoadListener listener) {
        this.listener = listener;
    }

    public void setRequestParams(AdConfig2 params) {
        this.requestParams = params;
    }

    public void disableAdType(List<String> types) {
        // Each call replaces the earlier set, and null enables every source again.
        disabledTypes.clear();
        if (types != null) {
            disabledTypes.addAll(types);
        }
    }

    public void loadAd() {
        RequestConfigLoader.getInstance().addConfigListener(posid, new ConfigLoadListener() {
            @Override
            public void onConfigLoaded(String pos, final List<ConfigItem> items) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        start(items);
                    }
                });
            }
        });
    }

    /**
     * Loads in the background for a later getAd; the listener is told as for loadAd.
     */
    public void preloadAd() {
        loadAd();
    }

    private void start(List<ConfigItem> items) {
        // A load of this position is running: it answers the listener.
        if (loading) {
            return;
        }
        // The source list is rebuilt on each start, so config changes and disableAdType calls
        // apply to the next load.
        sources = new ArrayList<>();
        for (ConfigItem item : items) {
            // adapterFor also builds and caches the built-in loaders as a side effect, so unknown
            // tags are dropped here and never reach tryNextSource.
            if (!disabledTypes.contains(item.name) && adapterFor(item) != null) {
                sources.add(item);
            }
        }
        nextSource = 0;
        // With no usable source, tryNextSource fails at once with ERROR_NO_SOURCE. Otherwise
        // ERROR_NO_FILL stands only until a source reports its own error.
        lastError = sources.isEmpty() ? ERROR_NO_SOURCE : ERROR_NO_FILL;
        loading = true;
        tryNextSource();
    }

    private void tryNextSource() {
        if (nextSource >= sources.size()) {
            loading = false;
            if (listener != null) {
                listener.adFailedToLoad(lastError);
            }
            return;
        }
        // The index moves on before the request is made, so a failure from this source leads
        // tryNextSource to the following one.
        ConfigItem item = sources.get(nextSource++);
        NativeAdapter adapter = adapterFor(item);
        adapter.requestAd(item.placement);
        // Built-in loaders read requestParams during loadAds, so the options must be set before
        // the call; they ask for one ad.
        if (adapter instanceof BaseNativeLoader) {
            ((BaseNativeLoader) adapter).requestParams = requestParams;
            ((BaseNativeLoader) adapter).loadAds(1);
        } else {
            adapter.loadAd();
        }
    }

    /**
     * The hook added for the source tag, else the mediation's own loader for it (made once), else
     * null for a source this app does not run.
     */
    private NativeAdapter adapterFor(ConfigItem item) {
        // Lookup order is hook, then cached loader, then a new loader for a known tag.
        NativeAdapter adapter = hooks.get(item.name);
        if (adapter == null) {
            adapter = loaders.get(item.name);
        }
        if (adapter == null) {
            if ("fb".equals(item.name)) {
                adapter = new FBNativeListLoader(context, posid, item.placement, item.name);
            } else if ("bd".equals(item.name)) {
                adapter = new BaiduNativeLoader(context, posid, item.placement, item.name);
            } else if ("av".equals(item.name)) {
                adapter = new AvazuNativeLoader(context, posid, item.placement, item.name);
            }
            if (adapter != null) {
                adapter.listener = this;
                loaders.put(item.name, adapter);
            }
        }
        return adapter;
    }

    @Override
    public void adLoaded(final String adType) {
        // Sources may call back on any thread; the post keeps the state changes on the main
        // looper.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only the first success of a running load reaches the listener; a late success
                // after the load ended is ignored.
                if (loading) {
                    loading = false;
                    if (listener != null) {
                        listener.adLoaded();
                    }
                }
            }
        });
    }

    @Override
    public void adFailedToLoad(final String adType, final String error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A numeric error text becomes the reported code and anything else becomes
                // ERROR_NO_FILL. Example: sources a and b fail with "3" and then "timeout", so
                // lastError goes 3, then 10002, and the listener hears 10002.
                try {
                    lastError = Integer.parseInt(error);
                } catch (NumberFormatException e) {
                    lastError = ERROR_NO_FILL;
                }
                // A failure that arrives after the load ended still overwrites lastError but
                // starts nothing.
                if (loading) {
                    tryNextSource();
                }
            }
        });
    }

    @Override
    public void adClicked(NativeAd2 ad) {
        if (listener != null) {
            listener.adClicked(ad);
        }
    }

    /**
     * The first cached ad of the sources, in config order.
     */
    public NativeAd2 getAd() {
        // Walks the list of the last start; before any start it is empty, so getAd returns null.
        for (ConfigItem item : sources) {
            NativeAd2 ad = adapterFor(item).getAd();
            if (ad != null) {
                return ad;
            }
        }
        return null;
    }
}
