/*
 * Keeps the singleton feed list's ad and live items in step with ad loads and scroll state. When
 * AdManager reports a loaded ad, onAdLoaded takes the pending ad. While scrolling is idle, it then
 * inserts a new AdFeedItem, swaps the message of an existing one, or refreshes the first ad, and
 * reports the show on a background thread through AdReportTask. Callers must keep scrollState,
 * requestType and the visible range current, because these fields decide whether and where ads
 * change. Each list change is followed by the matching FeedLoader notification so listeners see
 * the same positions.
 */
package com.drarivik.screensavernew3.feed.dispatch;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import com.alterel.base.util.concurrent.BackgroundThread;
import com.drarivik.screensavernew.util.AdStatsHelper;
import com.drarivik.screensavernew.widget.LockScreenStatus;
import com.drarivik.screensavernew3.record.SlotRecordA;
import com.drarivik.screensavernew3.feed.ad2.AdManager;
import com.drarivik.screensavernew3.feed.ad2.AdLoadListener;
import com.talvelor.sideslip.feed.loader.OFeedLoader;
import com.drarivik.screensavernew3.feed.report.FeedReport;
import com.drarivik.screensavernew3.feed.ui.common.AdFeedItem;
import com.drarivik.screensavernew3.feed.ui.common.BaseFeedItem;
import com.drarivik.screensavernew3.feed.ui.common.LiveFeedItem;
import com.ixvatra.security.AppContext;
import com.talvelor.cover.data.KAdMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 管理信息流条目中广告的插入、刷新与移除<br/>
 * 以及直播条目的移除
 */
public final class FeedDataManager
        extends FeedLoader<BaseFeedItem>
        implements AdLoadListener
{

    /**
     * Lazily created by getInstance, so the context of the first call is the one kept.
     */
    private static FeedDataManager instance = null;
    /**
     * 0 means the list is idle; any other value blocks ad insertion, replacement and removal in
     * the methods below.
     */
    public int scrollState = 0;
    /**
     * Selects the onAdLoaded branch and, through reportAd, the load type AdReportTask sends;
     * refreshFirstAdWhenScreenOn resets it to -1 after updating an ad.
     */
    public int requestType;
    /**
     * Both stay -1 until the UI reports a range; they bound the visibility check in
     * onVisibleRangeChanged.
     */
    public int firstVisiblePos = -1;
    public int lastVisiblePos = -1;
    private FeedDataManager(Context context)  {
        super(context);
        new ArrayList<>();
        new AtomicInteger(0);

        // Registering with the event bus happens here, so only one instance should exist.
        LockScreenStatus.eventBus.register(this, "onEvent");
    }

    /**
     * Synchronized so concurrent first calls build one instance and register with the event bus
     * once.
     */
    public synchronized static FeedDataManager getInstance(Context context) {
        if (instance == null)
            instance = new FeedDataManager(context);
        return instance;
    }

    /**
     * Returns false for every operation. On FIRST_LOADING with the screen on, it asks AdManager to
     * report a page view for ads, passing this manager as the AdLoadListener.
     */
    @Override
    protected final boolean needRefresh(OFeedLoader.Operation operation) {
        boolean isNeedRefresh = false;
        // The flag starts false, so this block runs on each call.
        if (!isNeedRefresh) {
            Log.d("FeedDataDispatcher_SS3", "isNeedRefresh: False! isMessageFlowScreenSaverRequestNews is false when op = " + operation);
            if (operation == OFeedLoader.Operation.FIRST_LOADING) {//仅在第一次加载的时候才有这种情况
                boolean needAd = isScreenOff(mContext);
                if (!needAd) {
                    Log.d("FeedDataDispatcher_SS3", "isNeedRefresh, requestNews: False! Current operation is " + operation + ", request ad");
                    AdManager.getInstance().reportPvForAd(this);
                }
            }
        }
        return isNeedRefresh;
    }

    /**
     * 移除直播
     */
    public final void removeLiveItems() {
        // Removes only the first LIVE item found and then stops. It reports the live slot with
        // isclick 2 if clicked, else 1, and ishavead 2 if an AD item remains, else 1. finishtime
        // is the whole seconds since mShowTime: shown 12500 ms ago gives 12, and never shown
        // (mShowTime 0) gives 0.
        for (int i = 0; i < feedList.size(); i++) {
            BaseFeedItem baseFeedItem = feedList.get(i);
            if (baseFeedItem.getItemType() == BaseFeedItem.ItemType.LIVE) {
                Log.d("FeedDataDispatcher_SS3", "remove live item:" + i);
                feedList.remove(i);
                notifyRemoved(i);
                //直播位隐藏了，走这里
                LiveFeedItem liveFeedItem = (LiveFeedItem) baseFeedItem;
                FeedReport report = new FeedReport();
                report.addParam("isclick", liveFeedItem.mIsClicked ? "2" : "1");
                report.addParam("finishtime", String.valueOf(liveFeedItem.mShowTime != 0 ? (System.currentTimeMillis() - liveFeedItem.mShowTime) / 1000 : 0));
                report.addParam("ishavead", getInstance(AppContext.getContext()).containsAd() ? "2" : "1");
                report.send(true);
                break;
            }
        }
    }

    /**
     * 记录最后一个可见位置
     */
    public final void onVisibleRangeChanged(int lastVisiblePos) {
        // Stores the new end of the range. When an ad was clicked, it returns early if
        // currentAdIndex is outside the list or between firstVisiblePos and lastVisiblePos
        // inclusive; for example, index 3 with range 1..4 returns.
        this.lastVisiblePos = lastVisiblePos;
        AdManager adManager = AdManager.getInstance();
        boolean clicked = adManager.lastClickedAd != null;
        if (clicked) {
            int currentAdIndex = AdManager.getInstance().currentAdIndex;
            //广告index可见则不处理
            if (currentAdIndex < 0 || currentAdIndex >= feedList.size() || currentAdIndex >= firstVisiblePos && currentAdIndex <= this.lastVisiblePos) {
                return;
            }
            BaseFeedItem baseFeedItemWithAd = feedList.get(currentAdIndex);
            if (baseFeedItemWithAd.getItemType() == BaseFeedItem.ItemType.AD) {
                feedList.get(currentAdIndex);
            }
        }
    }

    private boolean isScrollIdle() {
        return scrollState == 0;
    }

    /**
     * Places msg near currentInsertPosition without stacking two ads. If the item at that position
     * is an AD, its message is swapped. Otherwise, if the item just before it is an AD, that one
     * is swapped. Failing both, a new AdFeedItem is inserted at the position. For example,
     * position 0 on [LIVE] finds no AD at 0 and no index -1, so the list becomes [AD, LIVE].
     * Negative positions are ignored, and a position above the list size makes add throw
     * IndexOutOfBoundsException.
     */
    private void handleContinueAdShowIssue(int currentInsertPosition, KAdMessage msg) {
        if (currentInsertPosition < 0) {
            return;
        }
        if (currentInsertPosition < feedList.size()) {
            BaseFeedItem existItem = feedList.get(currentInsertPosition);
            if (existItem.getItemType() == BaseFeedItem.ItemType.AD) {
                Log.d("FeedDataDispatcher_SS3", "handleContinueAdShowIssue notify change current position not insert...");
                ((AdFeedItem) existItem).adMessage = msg;
                notifyChanged(currentInsertPosition);
                return;
            }
        }
        int previousItemIndex = currentInsertPosition - 1;
        if (previousItemIndex >= 0 && previousItemIndex < feedList.size()) {
            BaseFeedItem previousItem = feedList.get(previousItemIndex);
            if (previousItem.getItemType() == BaseFeedItem.ItemType.AD) {
                Log.d("FeedDataDispatcher_SS3", "handleContinueAdShowIssue notify change previous not insert...");
                ((AdFeedItem) previousItem).adMessage = msg;
                notifyChanged(previousItemIndex);
                return;
            }
        }
        Log.d("FeedDataDispatcher_SS3", "handleContinueAdShowIssue insert...");

        AdFeedItem adFeedItem = new AdFeedItem();
        adFeedItem.adMessage = msg;

        feedList.add(currentInsertPosition, adFeedItem);

        notifyItemAdded(currentInsertPosition, adFeedItem);
    }

    /**
     * Only type 5 with the screen off declines an ad; every other type, and type 5 with the screen
     * on, returns true.
     */
    private boolean needAdForType(int type) {
        if (type == 5) {
            boolean screenOff = isScreenOff(mContext);
            if (screenOff) {
                return false;
            }
        }
        return true;
    }

    /**
     * adIndex starts at -1 in FeedLoader, so any negative value maps to position 0.
     */
    private int getAdIndex() {

        if(adIndex<0){
            return 0;
        }
        return adIndex;
    }

    /**
     * Linear scan that stops at the first AD item; an empty list gives false.
     */
    private boolean containsAd() {

        boolean isContainsAd = false;
        for (int i = 0; i < feedList.size(); i++) {
            BaseFeedItem item = feedList.get(i);
            if (item.getItemType() == BaseFeedItem.ItemType.AD) {
                isContainsAd = true;
                break;
            }
        }
        return isContainsAd;
    }

    /**
     * Drops AD items only when scrolling is idle, notifying each removal with the index it had at
     * that moment; while scrolling, the list is left unchanged.
     */
    private void removeOldAd() {
        if (feedList.size() == 0) {
            Log.d("FeedDataDispatcher_SS3", "[removeADOldItem] mFeedList.size() == 0");
            return;
        }
        Log.d("FeedDataDispatcher_SS3", "[removeADOldItem] before mFeedList.size: " + feedList.size());
        for (int i = 0; i < feedList.size(); i++) {
            BaseFeedItem item = feedList.get(i);
            if (item.getItemType() == BaseFeedItem.ItemType.AD) {
                if (isScrollIdle()) {
                    feedList.remove(i);
                    notifyRemoved(i);
                    Log.d("FeedDataDispatcher_SS3", "[removeADOldItem] remove OLD AD, type: " + item.getItemType());
                }
            }
        }
        Log.d("FeedDataDispatcher_SS3", "[removeADOldItem] after mFeedList.size: " + feedList.size());
    }

    /**
     * Does nothing while scrolling, and with an AD already in the list it only refreshes the first
     * ad. Otherwise it takes the pending ad, sets adIndex to 0 and picks a branch by list shape
     * and requestType. Each branch that changes the list reports with showStyle 3 for an insert, 2
     * for a message swap, and 1 for the handleContinueAdShowIssue path.
     */
    @Override
    public final void onAdLoaded() {
        Log.d("FeedDataDispatcher_SS3", "[ad]onAdLoaded, first visible position: "
                + firstVisiblePos + " ,final visible position:" +  lastVisiblePos);

        if (!isScrollIdle()) {
            Log.d("FeedDataDispatcher_SS3", "[ad]scrolling not add ad");
            return;
        }
        AdStatsHelper.recordAdLoaded();
        //列表中无广告，插入广告
        if (!containsAd()) {
            Log.d("FeedDataDispatcher_SS3", "[ad]No News, No Ad, insert Ad");
            // Copied once so every branch, needAdForType check and report below use one value.
            int requestType = this.requestType;
            Log.d("FeedDataDispatcher_SS3", "addAdToTop");
            KAdMessage msg = AdManager.getInstance().takePendingAd();
            if (msg == null) {
                Log.d("FeedDataDispatcher_SS3", "Ad is null");
                return;
            }
            Log.d("FeedDataDispatcher_SS3", "addAdToTop: msg hash code = " + msg.hashCode());
            Log.d("FeedDataDispatcher_SS3", "List Size:" + feedList.size());
            // Makes getAdIndex return 0, so both handleContinueAdShowIssue paths below target the
            // top of the list.
            adIndex = 0;
            if (feedList.isEmpty()) {
                if (isScrollIdle()) {
                    Log.d("FeedDataDispatcher_SS3", "[addAdToTop] computeAdIndex(0 )");
                    AdFeedItem adFeedItem = new AdFeedItem();
                    adFeedItem.adMessage = msg;
                    feedList.add(0, adFeedItem);
                    notifyItemAdded(0, adFeedItem);
                    reportAd(msg, 3, requestType);
                }
            } else if (feedList.size() == 1 && feedList.get(0).getItemType() == BaseFeedItem.ItemType.AD) {
                if (isScrollIdle()) {
                    Log.d("FeedDataDispatcher_SS3", "[addAdToTop] computeAdIndex(0 )");
                    ((AdFeedItem) feedList.get(0)).adMessage = msg;
                    notifyChanged(0);
                    reportAd(msg, 2, requestType);
                }
            } else if (feedList.size() == 1 && feedList.get(0).getItemType() == BaseFeedItem.ItemType.LIVE) {
                if (isScrollIdle()) {
                    AdFeedItem adFeedItem = new AdFeedItem();
                    adFeedItem.adMessage = msg;
                    feedList.add(0, adFeedItem);
                    notifyItemAdded(0, adFeedItem);
                    reportAd(msg, 3, requestType);
                }
            } else if (feedList.size() == 2 && feedList.get(0).getItemType() == BaseFeedItem.ItemType.AD
                    && feedList.get(1).getItemType() == BaseFeedItem.ItemType.LIVE) {
                if (isScrollIdle() && feedList.get(0).getItemType() == BaseFeedItem.ItemType.AD) {
                    ((AdFeedItem) feedList.get(0)).adMessage = msg;
                    notifyChanged(0);
                    reportAd(msg, 2, requestType);
                }
            } else if (requestType != 1 && requestType != 0 && requestType != 6 && requestType != 4
                    && requestType != 7 && requestType != 8) {
                if (requestType == 2) {
                    AdStatsHelper.recordAdInsert();
                } else {
                    Log.d("FeedDataDispatcher_SS3", "addAdToTop last time check isContainsAd?" + containsAd() + ",  needAd?" + needAdForType(requestType));
                    if (needAdForType(requestType)) {
                        AdStatsHelper.recordAdInsert();
                        removeOldAd();
                        if (isScrollIdle()) {
                            handleContinueAdShowIssue(getAdIndex(), msg);
                            reportAd(msg, 1, requestType);
                        }
                    }
                }
            } else {
                // Types 0, 1, 4, 6, 7 and 8 always clear old ads and, when idle, place the new one
                // at index 0.
                AdStatsHelper.recordAdInsert();
                removeOldAd();
                Log.d("FeedDataDispatcher_SS3", "refresh add isScrollIdle?" + isScrollIdle());
                if (isScrollIdle()) {
                    Log.d("FeedDataDispatcher_SS3", "refresh add situation=" + requestType);
                    handleContinueAdShowIssue(getAdIndex(), msg);
                    reportAd(msg, 1, requestType);
                }
            }
        } else {
            // An AD is already present, so its message is refreshed instead of adding a second
            // one.
            Log.d("FeedDataDispatcher_SS3", "[ad]No News, with Ad, refresh Ad");
            refreshFirstAdWhenScreenOn();
        }
    }

    /**
     * 需要上报时在后台线程上报广告展示
     */
    private static void reportAd(KAdMessage msg, int showStyle, int requestType) {
        // Posts a report only when msg.isLoaded() is false; the task runs on BackgroundThread, off
        // the caller's thread.
        if (!msg.isLoaded()) {
            BackgroundThread.post(new AdReportTask(msg, showStyle, requestType));
        }
    }

    /**
     * 把新广告填充到第一个AdFeedItem中，并通知其变化<br/>
     * 列表为空时通知插入新广告
     *
     * @return Status
     */
    private boolean refreshFirstAdWhenScreenOn() {

        // Returns true once an ad was shown: the first AD item gets msg while idle, and
        // requestType is reset to -1. Afterwards, onAdLoaded takes its needAdForType path and
        // AdReportTask uses its default load type 1. Returns false if needAdForType declines, no
        // ad is pending, or scrolling prevents the update.
        int requestType = this.requestType;
        boolean needAd = needAdForType(requestType);
        if (!needAd) {
            return false;
        }
        KAdMessage msg = AdManager.getInstance().takePendingAd();
        if (msg == null) {
            return false;
        }
        Log.d("FeedDataDispatcher_SS3", "[ad]refreshFirstAdWhenScreenOn mFeedList.size=" + feedList.size());
        if (feedList.size() > 0) {
            // update first ad
            int position = 0;
            // position tracks the index of item, because the for-each loop gives no index.
            for (BaseFeedItem item : feedList) {
                if (item.getItemType() == BaseFeedItem.ItemType.AD && isScrollIdle()) {
                    ((AdFeedItem) item).adMessage = msg;
                    notifyChanged(position);
                    reportAd(msg, 2, requestType);
                    this.requestType = -1;
                    return true;
                }
                position++;
            }
        } else if (feedList.size() == 0) {//插入
            // With an empty list, listeners are told of an item at 0 and the show is reported with
            // style 3.
            if (isScrollIdle()) {
                AdFeedItem adFeedItem = new AdFeedItem();
                adFeedItem.adMessage = msg;
                notifyItemAdded(0, adFeedItem);
                reportAd(msg, 3, requestType);
                return true;
            }
        }
        return false;
    }

    public final void removeExpiredAds() {
        // The iterator allows removal while looping without ConcurrentModificationException.
        // indexOf is read before iterator.remove so listeners get the position the item had. Ads
        // whose adState is 3 are removed, and their message is destroyed after the notification.
        Iterator<BaseFeedItem> iterator = feedList.iterator();
        while (iterator.hasNext()) {
            BaseFeedItem item = iterator.next();
            if (item.getItemType() == BaseFeedItem.ItemType.AD) {
                AdFeedItem adItem = (AdFeedItem) item;
                KAdMessage adMessage = adItem.adMessage;
                if (adMessage.adState == 3) {
                    AdStatsHelper.recordAdExpired();
                    int indexImpl = feedList.indexOf(item);
                    iterator.remove();
                    notifyRemoved(indexImpl);
                    adMessage.destroy();
                }
            }
        }
    }

    /**
     * Destroys each AD item's message but leaves the items in feedList and sends no notification.
     */
    public final void destroyAds() {
        Iterator<BaseFeedItem> iterator = feedList.iterator();
        while (iterator.hasNext()) {
            BaseFeedItem item = iterator.next();
            if (item.getItemType() == BaseFeedItem.ItemType.AD) {
                AdFeedItem adItem = (AdFeedItem) item;
                adItem.adMessage.destroy();
            }
        }
    }

    /**
     * Event bus callback: removes AD items with adState 3 the same way as removeExpiredAds, but
     * does not destroy their messages.
     */
    public final void onEventMainThread(SlotRecordA event) {
        Iterator<BaseFeedItem> iterator = feedList.iterator();
        while (iterator.hasNext()) {
            BaseFeedItem item = iterator.next();
            if (item.getItemType() == BaseFeedItem.ItemType.AD) {
                AdFeedItem adItem = (AdFeedItem) item;
                KAdMessage adMessage = adItem.adMessage;
                if (adMessage.adState == 3) {
                    AdStatsHelper.recordAdExpired();
                    int indexOf2 = feedList.indexOf(item);
                    iterator.remove();
                    notifyRemoved(indexOf2);
                }
            }
        }
    }
    /**
     * 判断屏幕是否熄灭
     */
    public static boolean isScreenOff(Context context) {
        // A null context or missing PowerManager counts as screen on. API 20 and later use
        // isInteractive, older versions use isScreenOn, and any Throwable is printed and also
        // yields false.
        if (context == null) {
            return false;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager == null) {
            return false;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                if (!powerManager.isInteractive()) {
                    return true;
                }
            } else if (!powerManager.isScreenOn()) {
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

}
