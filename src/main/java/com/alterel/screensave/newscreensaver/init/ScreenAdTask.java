/*
 * Drives loading and showing of a screen ad for a requested task type. onTask resets the
 * per-request state and then takes one of three paths. The auto-brightness type starts a banner
 * load with a three-second retry. Other types show a cached ad and refill the cache, or request a
 * load with a three-second timeout that falls back to the banner loader. Every path that succeeds
 * ends in sendAdMessage, and messageDispatched stops a second result from sending another message
 * for the same request.
 */
package com.alterel.screensave.newscreensaver.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alterel.AppInitializer;
import com.alterel.screensave.card.AdCard;
import com.alterel.screensave.newscreensaver.AdCardCallback;
import com.alterel.screensave.newscreensaver.AdLoadTimer;
import com.alterel.screensave.newscreensaver.AdWrapper;
import com.alterel.screensave.newscreensaver.MoPubBannerLoader;
import com.alterel.screensave.newscreensaver.NativeAdManager2;
import com.drarivik.screensavernew.business.AdCacheManager;
import com.drarivik.screensavernew.business.ad.AdImage;
import com.drarivik.screensavernew.business.ad.NativeAd2;
import com.talvelor.cover.data.AdRequestManager;
import com.talvelor.cover.data.KAdMessage;
import com.talvelor.cover.data.MessageADTask;
import com.talvelor.cover.data.MessageADTask.TaskType;
import com.talvelor.report.ChargeAdAllReport;

public final class ScreenAdTask extends MessageADTask {

    /**
     * Ad chosen for the current request; showCachedAd reads it, and the listeners set it before
     * calling that method.
     */
    NativeAd2 cachedAd;

    /**
     * Set when the banner loader starts; cleared at the start of each onTask.
     */
    boolean isHandlingAd;

    Handler mHandler;

    boolean retryFired;

    Runnable retryTask;

    Runnable timeoutTask;

    TaskType currentType;

    /**
     * True while a request for currentType is in flight; onTask ignores repeats of that type until
     * the flag clears or 10 seconds pass.
     */
    boolean isLoading = false;

    /**
     * Set once a message is sent for the current request, so later results are dropped or
     * destroyed.
     */
    boolean messageDispatched = false;

    private long lastLoadTime;

    final void sendAdMessage(TaskType type, AdCard card, NativeAd2 cachedAd) {
        messageDispatched = true;
        ScreenAdCover cover = new ScreenAdCover(type, card, cachedAd);
        KAdMessage message = new ScreenAdMessage(cover, new ScreenAdNotificationListener(), NativeAdManager2.getConfigId(currentType));
        // Without a cached ad (the banner path) the message gets state 3 and priority 5; with one,
        // it gets state 2 and a priority derived from the ad's source type.
        if (cachedAd == null) {
            message.adState = 3;
            message.priority = 5;
        } else {
            message.adState = 2;
            if (cachedAd.ad != null) {
                message.priority = ChargeAdAllReport.toAdTypeCode(cachedAd.ad.getSourceType());
            }
            // An ad played more than once is sent hidden; e.g. playCount 2 after this show gives
            // visible false.
            if (cachedAd.playCount > 1) {
                message.visible = false;
            }
        }
        AdRequestManager.getInstance().sendAdMessage(message);
    }

    @Override
    public final void onTask(TaskType type) {
        // A flag older than 10 seconds counts as stale; e.g. a load started 12 s ago no longer
        // blocks a new request.
        if ((System.currentTimeMillis() - lastLoadTime) > 10000) {
            isLoading = false;
        }
        /**
         * 同一时间需要显示的广告类型重复请求则不处理
         */
        if (currentType == type && isLoading) {
            return;
        }
        new StringBuilder("start load ad ").append(type);
        // Per-request flags are reset before any load, so callbacks for this request start from a
        // clean state.
        messageDispatched = false;
        isLoading = true;
        currentType = type;
        lastLoadTime = System.currentTimeMillis();
        isHandlingAd = false;
        retryFired = false;
        int adPosition = NativeAdManager2.typeToId(type);
        boolean isAutoBrightness = type != null && type == TaskType.Type_Msg_AutoBright;
        if (isAutoBrightness) {
            /* 亮度调节类型通过定时加载器请求广告 */
            loadAdWithTimer(new AdTimerController(this));
            /* 3秒后仍未载入则执行重试任务 */
            if (mHandler == null) {
                mHandler = new Handler(Looper.getMainLooper());
            }
            // Created only once, so the runnable keeps the type and position of the first
            // auto-brightness request.
            if (retryTask == null) {
                retryTask = new RetryLoadTask(this, type, adPosition);
            }
            // Removing it first keeps a single pending retry and restarts the three-second delay.
            mHandler.removeCallbacks(retryTask);
            mHandler.postDelayed(retryTask, 3000);
        } else {
            NativeAdManager2.getInstance();
            NativeAd2 nativeAd2 = NativeAdManager2.getCachedAd(type);
            if (nativeAd2 != null) {/* 如果存在缓存广告 则优先展示缓存广告 */
                cachedAd = nativeAd2;
                showCachedAd();
                /* 展示缓存后补充加载 */
                requestAd(adPosition, true, null);
            } else {
                // The handler gets cancelTimeout or scheduleRetry from AdLoadResultListener when
                // this load finishes; the timeout below switches to the banner loader if nothing
                // is cancelled within three seconds.
                requestAd(adPosition, false, new ScreenAdLifecycleHandler(this));
                /* 3秒后仍未载入则执行超时任务 */
                if (mHandler == null) {
                    mHandler = new Handler(Looper.getMainLooper());
                }
                if (timeoutTask == null) {
                    timeoutTask = new ScreenAdTimeoutTask(this);
                }
                mHandler.removeCallbacks(timeoutTask);
                mHandler.postDelayed(timeoutTask, 3000);
            }
        }
    }

    final void showCachedAd() {
        // A null ad only clears the loading flag, which lets the next onTask proceed.
        if (cachedAd == null) {
            isLoading = false;
            return;
        }
        /* 消息已发送则不再处理 */
        if (messageDispatched) {
            return;
        }
        /* 记录播放次数 */
        cachedAd.playCount++;
        if (cachedAd.listener != null) {
            cachedAd.listener.needsSort = true;
        }
        AdWrapper adapter = (AdWrapper) cachedAd.ad.getObject();
        TaskType type = NativeAdManager2.idToTaskType(cachedAd.adIndex);
        if (adapter != null) {
            Object ad = adapter.nativeAd;
            AdCard card = null;
            // Only SDK native ads become cards; any other object sends no message.
            if (ad instanceof com.cmcm.ads.api.NativeAd2) {
                card = new AdCard((com.cmcm.ads.api.NativeAd2) ad, cachedAd);
            }
            if (card != null) {
                // Image entries with size 1 fill the wrapper's description and those with size 2
                // its title, before the wrapper is attached to the card.
                for (AdImage item : cachedAd.getItems()) {
                    if (item.imageSize == 1) {
                        adapter.description = item.imageKey;
                    } else if (item.imageSize == 2) {
                        adapter.title = item.imageKey;
                    }
                }
                card.adInfo = adapter;
                sendAdMessage(type, card, cachedAd);
            }
        }
        // Loading is cleared only if the ad belongs to the current type, so an ad for an older
        // request does not end a newer one.
        if (currentType == type) {
            isLoading = false;
        }
    }

    final void loadAdWithTimer(AdTimerController controller) {
        isHandlingAd = true;
        NativeAdManager2 manager = NativeAdManager2.getInstance();
        ScreenBannerLoadListener loadListener = new ScreenBannerLoadListener(this, controller);
        Context context = AppInitializer.getContext();
        AdLoadTimer loadTimer = manager.loadTimer;
        AdCardCallback cardCallback = new AdCardCallback(loadListener);
        // The post is made under the AdLoadTimer class lock, on a new main-looper handler, and
        // only when an application context exists.
        synchronized (AdLoadTimer.class) {
            /* 在主线程上发送广告请求 */
            if (context != null) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new MoPubBannerLoader(loadTimer, context, cardCallback));
            }
        }
    }

    final void requestAd(int adId, boolean onlyCacheMiss, AdTimerListener timeoutTask) {
        // Three cases. When needsLoadAt reports a load is needed, the load reports to
        // AdLoadResultListener. When the cache lacks its preferred source, a background refill
        // runs with a no-op listener. Otherwise nothing is loaded and the source list is emptied.
        boolean cacheMiss = AdCacheManager.getInstance().needsLoadAt(adId);
        NativeAdManager2 manager2 = NativeAdManager2.getInstance();
        if (cacheMiss) {
            AdCacheManager.getInstance();
            manager2.names = AdCacheManager.emptySourceIds();
            manager2.loadAds(adId, new SceneAdLoadCallback(adId, new AdLoadResultListener(this, timeoutTask)), onlyCacheMiss);
        } else if (!AdCacheManager.getInstance().hasPreferredSourceAt(adId)) {
            manager2.names = AdCacheManager.getInstance().getOrderedSourceIds(adId);
            manager2.loadAds(adId, new SceneAdLoadCallback(adId, new EmptyAdLoadListener()), onlyCacheMiss);
        } else {
            AdCacheManager.getInstance();
            manager2.names = AdCacheManager.emptySourceIds();
        }
    }

}
