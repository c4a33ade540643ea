/*
 * Concrete feed controller that uses the FeedDataDispatcher from getInstance and binds the
 * RecyclerView found in the given root, with appendToTop true. Entering turns on the adapter's top
 * ad insertion, which the base class's ad placement requires, and leaving turns it off. While
 * insertion is on, refresh-type load starts preload ads. onDestroy releases the ad holders and
 * returns every unplaced ad wrapper to the static ad queue, sending a report for each when the
 * event source is non-zero.
 */
package com.talvelor.sideslip.feed.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.talvelor.report.WeatherFeedListAdReport;
import com.talvelor.sideslip.EventCodes;
import com.talvelor.sideslip.feed.ad.AdDisplayManager;
import com.talvelor.sideslip.feed.ad.AdItem;
import com.talvelor.sideslip.feed.ad.AdSettings;
import com.talvelor.sideslip.feed.ad.AdViewHolder;
import com.talvelor.sideslip.feed.dispatcher.FeedDataDispatcher;
import com.talvelor.sideslip.feed.loader.OFeedLoader;
import com.talvelor.sideslip.feed.ui.adapter.FeedAdapter;
import com.talvelor.sideslip.feed.ui.animation.BaseViewAnimator;
import com.talvelor.sideslip.feed.ui.common.BaseFeedItem;
import com.talvelor.sideslip.feed.ui.controller.ControllerManager;

import java.util.HashMap;

/**
 * 信息流数据载入和显示的界面控制器
 */
public final class FeedController extends AbstractFeedViewController<BaseFeedItem> {
    private boolean resumed = false;

    public FeedController(ViewGroup root, ControllerManager manager) {
        super(root, FeedDataDispatcher.getInstance(root.getContext()), manager);
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.ue);
        bindRecyclerView(recyclerView, true);
    }

    @Override
    public final boolean hasRootView() {
        return false;
    }

    @Override
    public final void onInit() {
    }

    @Override
    public final BaseViewAnimator createAnimator() {
        return null;
    }

    @Override
    public final View createRootView() {
        // The root view and the created view are the same RecyclerView found in the parent;
        // nothing new is built.
        return parent.findViewById(R.id.ue);
    }

    @Override
    public final View getRootView() {
        return parent.findViewById(R.id.ue);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!resumed) {
            resumed = true;
        }
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        final FeedAdapter feedAdapter = this.adapter;
        // Runs only on the first enter after construction or after a leave. adChoicesEnabled
        // follows whether the AdSettings limit is non-zero and stays unchanged without an ad
        // manager.
        if (!feedAdapter.insertAdAtTop) {
            if (feedAdapter.adManager != null) {
                feedAdapter.adChoicesEnabled = AdSettings.getAdLimit() != 0;
            }
            feedAdapter.insertAdAtTop = true;
        }
    }

    @Override
    public final void onLeave() {
        super.onLeave();
        resumed = false;
        final FeedAdapter feedAdapter = this.adapter;
        if (feedAdapter.insertAdAtTop) {
            feedAdapter.insertAdAtTop = false;
        }
    }

    @Override
    public final void onRestoreState(HashMap<String, Object> state) {

    }

    @Override
    public final void onSaveState(HashMap<String, Object> state) {


    }

    @Override
    public final void onStart(OFeedLoader.Operation op) {
        super.onStart(op);
        final boolean noMore = op != OFeedLoader.Operation.LOAD_MORE;  //不是加载更多
        final boolean typeMatched = op != OFeedLoader.Operation.FIRST_LOADING;  //不是第一次载入
        final FeedAdapter feedAdapter = this.adapter;
        // Preloading happens only for ENTER_LOADING, PULL_DOWN_REFRESH and CLICK_REFRESH_BUTTON,
        // and only while top insertion is on and an ad manager exists.
        if (feedAdapter.insertAdAtTop && feedAdapter.adManager != null && noMore && typeMatched) {
            AdDisplayManager.preloadAd();  //信息流预加载
        }
    }

    @Override
    public final boolean isOverlay() {
        return false;
    }

    @Override
    public final boolean handleBackPressed() {
        return false;
    }

    @Override
    public final void onDestroy() {
        // Base cleanup runs first, detaching listeners and the adapter from the list, before the
        // ad resources are released.
        super.onDestroy();
        //释放广告资源
        final FeedAdapter cleaner = this.adapter;
        // Clears each holder's ad reference, then the holder list itself.
        if (!cleaner.adHolders.isEmpty()) {
            for (AdViewHolder holder : cleaner.adHolders) {
                if (holder.ad != null) {
                    holder.ad = null;
                }
            }
            cleaner.adHolders.clear();
        }
        if (cleaner.adManager != null) {
            AdDisplayManager adDisplayManager = cleaner.adManager;
            if (adDisplayManager.adsByPosition.size() > 0) {
                // Wrappers placed at a position are removed from adViews first, so only the
                // remaining adViews keys are re-queued below; the position map is then emptied.
                for (int i = 0; i < adDisplayManager.adsByPosition.size(); i++) {
                    AdItem wrapper = adDisplayManager.adsByPosition.valueAt(i);
                    adDisplayManager.adViews.remove(wrapper);
                }
                adDisplayManager.adsByPosition.clear();
            }
            if (!adDisplayManager.adViews.isEmpty()) {
                for (AdItem wrapper : adDisplayManager.adViews.keySet()) {
                    // Each remaining wrapper goes back to the static queue. A report with action 5
                    // and its ad type is sent when EventCodes.animDuration is non-zero.
                    AdDisplayManager.sAdQueue.enqueue(wrapper);
                    int source = EventCodes.animDuration;
                    String adType = wrapper.getAdType();
                    if (source != 0) {
                        new WeatherFeedListAdReport().setSource(source)
                                .setAction(5).setAdType(adType).send(true);
                    }
                }
                adDisplayManager.adViews.clear();
            }
        }
    }

    /**
     * 用来覆写创建HintController的工厂方法
     * @return 实现提示控制器子类的工厂方法
     */
    @Override
    protected final FeedHintController createHintController() {
        // Uses the preference-backed hint controller.
        return new FeedPrefsHintController(parent);
    }
}
