/*
 * Binds feed items from a BaseDataDispatcher into a RecyclerView, showing ad items through
 * AdViewHolder and a bottom hint footer whose views follow bottomHintState. The constructor and
 * onDataSetChanged copy the dispatcher's items into the inherited list. insertItem and
 * prependItems change that list in place and send ranged notifications, and prependItems may
 * splice one extra ad into the new batch. When a holder receives a different ad, bindItem records
 * the ad's container and position in the shared AdDisplayManager and may send a report. Adapter
 * positions and data indices differ by the header count, and toDataIndex/toAdapterIndex convert
 * between them.
 */
package com.talvelor.sideslip.feed.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.cmcm.ads.api.NativeAd2;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.drarivik.screensavernew.KeyguardSafeContextWrapper;
import com.talvelor.report.WeatherFeedListAdReport;
import com.talvelor.sideslip.EventCodes;
import com.talvelor.sideslip.SideSlipManager;
import com.talvelor.sideslip.data.FeatureGate;
import com.talvelor.sideslip.feed.ad.AdDisplayManager;
import com.talvelor.sideslip.feed.ad.AdItem;
import com.talvelor.sideslip.feed.ad.AdPlaceholder;
import com.talvelor.sideslip.feed.ad.AdViewHolder;
import com.talvelor.sideslip.feed.dispatcher.BaseDataDispatcher;
import com.talvelor.sideslip.feed.dispatcher.DataSetChangeListener;
import com.talvelor.sideslip.feed.ui.common.AdFeedItem;
import com.talvelor.sideslip.feed.ui.common.BaseFeedItem;
import com.talvelor.sideslip.feed.ui.common.FeedViewHolder;
import com.talvelor.sideslip.feed.ui.common.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed adapter with an optional header, a bottom hint footer and ad items
 */
public final class FeedAdapter extends BaseFeedAdapter<BaseFeedItem, SimpleViewHolder, FeedViewHolder>
        implements View.OnClickListener, DataSetChangeListener<BaseFeedItem> {

    /**
     * The only item type besides 0; getItemType gives every non-ad item type 0, and
     * createItemHolder only builds a holder for this one.
     */
    private static final int TYPE_AD = 8192;

    /* bottom hint states */
    private static final int HINT_HIDDEN = 1000;
    /**
     * Hint states are compared with the footer holder's viewType, so bindFooter can skip
     * visibility work when the state has not changed.
     */
    private static final int HINT_LOADING = 1001;
    private static final int HINT_END = 1002;
    private static final int HINT_ERROR = 1003;

    private Context mContext;
    private BaseDataDispatcher<BaseFeedItem> dataSource;
    public SimpleViewHolder header;

    public final AdDisplayManager adManager;
    public final ArrayList<AdViewHolder> adHolders = new ArrayList<>();
    public boolean adChoicesEnabled = true;
    /**
     * Starts at HINT_END, so a footer bound before any hint call shows its end view.
     */
    public int bottomHintState = HINT_END;
    /**
     * When set, prependItems tries to splice an ad into each non-empty prepended batch.
     */
    public boolean insertAdAtTop = false;

    public FeedAdapter(Context context, BaseDataDispatcher<BaseFeedItem> ds, boolean showAds) {
        super();
        mContext = context;
        dataSource = ds;
        // adManager is null when showAds is false, and prependItems checks for that before
        // touching it.
        adManager = showAds ? new AdDisplayManager(mContext) : null;

        // Fills the list from the dispatcher before the RecyclerView first asks for a count; the
        // dispatcher must therefore be non-null.
        syncFeedData();
    }

    @Override
    public final int getItemType(int position) {
        int type = 0;
        // The header and the footer fall outside the range check, e.g. with a header, position 0
        // maps to -1, so both get type 0 here.
        final int itemPosi = toDataIndex(position);
        if (itemPosi >= 0 && itemPosi < items.size()) {
            BaseFeedItem item = items.get(itemPosi);
            if (item.getItemType() == BaseFeedItem.ItemType.AD) {
                type = TYPE_AD;
            }
        }
        Log.d("OFeedAdapter", "getItemType " + type + " @" + position + ", data count=" + items.size() + ", item count=" + super.getItemCount());
        return type;
    }

    public final int getDataCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder createItemHolder(int type) {
        AdViewHolder holder = null;
        if (type == TYPE_AD) {
            holder = new AdViewHolder(mContext, adManager, adChoicesEnabled);
            // Each new ad holder is kept in adHolders, and this method only ever adds to that
            // list.
            adHolders.add(holder);
        }
        return holder;
    }

    @Override
    public final void bindItem(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdViewHolder) {
            final int itemPosi = toDataIndex(position);
            // bindItem is only reached for item positions, so this data index lies within the
            // list.
            BaseFeedItem item = items.get(itemPosi);
            if (item.getItemType() == BaseFeedItem.ItemType.AD) {

                AdViewHolder viewHolder = (AdViewHolder) holder;
                // The data of an AD item must be an AdItem, or this cast throws
                // ClassCastException.
                final AdItem adItem = (AdItem) item.data;
                if (adItem != null) {
                    // Ads are compared by reference. Only a different AdItem rebuilds the choices
                    // view, re-registers the container and triggers the report below, while the
                    // text and image fields are refreshed on every bind.
                    final boolean adChanged = viewHolder.ad != adItem;
                    if (adChanged) {
                        viewHolder.ad = adItem;

                        if(viewHolder.actionContainer != null) {
                            boolean isFbAd = false;
                            if(viewHolder.ad != null
                                && viewHolder.ad.getRawAd() != null
                                && viewHolder.ad.getRawAd() instanceof NativeAd2){
                                String adType = ((NativeAd2)viewHolder.ad.getRawAd()).getAdTypeName();
                                // The raw ad counts as a Facebook ad only when it is a NativeAd2
                                // whose type name is one of these four strings.
                                isFbAd = ("fb_h".equals(adType)
                                        || "fb_b".equals(adType)
                                        || "fb_l".equals(adType)
                                        || "fb".equals(adType));
                            }
                            if(isFbAd) {
                                // Old children are cleared first, so rebinding a reused holder
                                // does not stack several AdChoicesView instances.
                                viewHolder.actionContainer.removeAllViews();
                                viewHolder.actionContainer.setVisibility(View.VISIBLE);
                                // The view gets the holder's context inside
                                // KeyguardSafeContextWrapper, and the raw ad data is cast to the
                                // com.facebook.ads NativeAd it is built from.
                                AdChoicesView adView = new AdChoicesView(
                                    new KeyguardSafeContextWrapper(viewHolder.mContext),
                                    (NativeAd)((NativeAd2)viewHolder.ad.getRawAd()).getAdData());

                                viewHolder.actionContainer.addView(adView);
                            } else {
                                viewHolder.actionContainer.setVisibility(View.GONE);
                            }
                        }

                        // remember which container currently shows this ad
                        AdDisplayManager manager = viewHolder.manager;
                        AdItem ad = viewHolder.ad;
                        ViewGroup adContainer = viewHolder.adContainer;
                        // adViews maps each ad to the container that shows it; the entry is only
                        // rewritten when the container differs, e.g. after a holder is reused for
                        // this ad.
                        if (manager.adViews.get(ad) != adContainer) {
                            new AdPlaceholder();
                            manager.adViews.put(ad, adContainer);
                        }
                    }
                    // Each view is optional in the holder's layout and is only filled when
                    // present.
                    if (viewHolder.titleView != null) {
                        SideSlipManager.getInstance();
                        if(((FeatureGate) null).isEnabled())
                            viewHolder.titleView.setText(viewHolder.ad.getAdType() + " -- " + viewHolder.ad.getTitle());
                        else
                            viewHolder.titleView.setText(viewHolder.ad.getTitle());
                    }
                    if (viewHolder.bodyView != null) {
                        viewHolder.bodyView.setText(viewHolder.ad.getDescription());
                    }
                    if (viewHolder.callToActionView != null) {
                        viewHolder.callToActionView.setText(viewHolder.ad.getCallToAction());
                    }
                    if (viewHolder.coverView != null) {
                        NetworkImageView coverImageView = viewHolder.coverView;
                        // Sets the URL, clears imageLoader and calls loadImageIfNeeded(false),
                        // then clears any running animation and prepares a 300 ms fade from alpha
                        // 0 to 1 that keeps its end state.
                        coverImageView.url = viewHolder.ad.getCoverUrl();
                        coverImageView.imageLoader = null;
                        coverImageView.loadImageIfNeeded(false);
                        coverImageView.setAnimation(null);
                        coverImageView.fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
                        coverImageView.fadeInAnimation.setDuration(300L);
                        coverImageView.fadeInAnimation.setFillAfter(true);
                    }
                    /* 如果广告有更新，显示新的曝光效果 */
                    if (adChanged) {
                        // EventCodes.animDuration is passed as the report's source, and a value of
                        // 0 suppresses the report.
                        int slide = EventCodes.animDuration;
                        final String adType = adItem.getAdType();
                        if (slide != 0) {
                            new WeatherFeedListAdReport()
                                    .setSource(slide)
                                    .setAction(3)
                                    .setAdType(adType)
                                    .send(true);
                        }
                        AdDisplayManager manager = viewHolder.manager;
                        AdItem ad = viewHolder.ad;
                        // A negative indexOfValue is taken to mean the ad has no recorded position
                        // yet. In that case shiftPositions(1, itemPosi) runs, the ad is stored at
                        // its data index, and the next ad is preloaded.
                        if (ad != null && manager.adsByPosition.indexOfValue(ad) < 0) {
                            manager.shiftPositions(1, itemPosi);
                            manager.adsByPosition.put(itemPosi, ad);
                            AdDisplayManager.preloadAd();
                        }
                    }
                }
            }
        }
    }

    /* data Index Sync utils */
    private int toDataIndex(int adapterIndex) {
        // With a header, adapter position 1 is data index 0; toAdapterIndex does the reverse.
        return adapterIndex - getHeaderCount();
    }

    private int toAdapterIndex(int dataIndex) {
        return getHeaderCount() + dataIndex;
    }
    /* Sync utils END */

    /* footer utils */
    @Override
    public final boolean isFooterPosition(int position) {
        return hasFooter && position == getDataCount() + getHeaderCount();
    }

    @Override
    public final int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public final FeedViewHolder createFooterHolder(ViewGroup parent) {
        // Clicks on the footer's body view go to this adapter's onClick.
        FeedViewHolder holder =  new FeedViewHolder(FeedViewHolder.inflate4(parent));
        holder.bodyView.setOnClickListener(this);
        return holder;
    }

    @Override
    public final void bindFooter(FeedViewHolder holder) {
        if (holder != null) {
            // viewType caches the last state applied to this holder, so rebinding the footer with
            // an unchanged state leaves its views alone.
            if (bottomHintState != holder.viewType) {
                holder.viewType = bottomHintState;
                Log.i("BottomHintHolder", "set state to" + holder.viewType);
                // LOADING shows only bodyView, ERROR only footerView and END only headerView;
                // HIDDEN and any other value hide all three.
                switch (bottomHintState) {
                    case HINT_LOADING:
                        holder.headerView.setVisibility(View.GONE);
                        holder.bodyView.setVisibility(View.VISIBLE);
                        holder.footerView.setVisibility(View.GONE);
                        break;
                    case HINT_ERROR:
                        holder.headerView.setVisibility(View.GONE);
                        holder.bodyView.setVisibility(View.GONE);
                        holder.footerView.setVisibility(View.VISIBLE);
                        break;
                    case HINT_END:
                        holder.headerView.setVisibility(View.VISIBLE);
                        holder.bodyView.setVisibility(View.GONE);
                        holder.footerView.setVisibility(View.GONE);
                        break;
                    default:
                        holder.headerView.setVisibility(View.GONE);
                        holder.bodyView.setVisibility(View.GONE);
                        holder.footerView.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

    /**
     * Makes sure the footer exists, then sets the state and reports the last position, which is
     * the footer, as changed. For example, 4 items with a header give a count of 6, so position 5
     * is reported.
     */
    public final void showLoadingHint() {
        showFooter();
        bottomHintState = HINT_LOADING;
        try {
            notifyItemChanged(super.getItemCount()-1);
        } catch (Exception e) {}
    }

    public final void showErrorHint() {
        showFooter();
        bottomHintState = HINT_ERROR;
        try {
            notifyItemChanged(super.getItemCount()-1);
        } catch (Exception e) {}
    }

    public final void hideHint() {
        showFooter();
        // HINT_HIDDEN keeps the footer slot in the list but hides all three of its views.
        bottomHintState = HINT_HIDDEN;
        try {
            notifyItemChanged(super.getItemCount()-1);
        } catch (Exception e) {}
    }

    public final void showEndHint() {
        showFooter();
        bottomHintState = HINT_END;
        try {
            notifyItemChanged(super.getItemCount()-1);
        } catch (Exception e) {}

    }

    /* footer utils END */

    /* header utils */
    @Override
    public final SimpleViewHolder createHeaderHolder() {
        // Returns the public header field, which must be assigned before a header position is
        // created, or the holder is null.
        return header;
    }
    /* header utils END */

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.kj ||
                v.getId() == R.id.kb ||
                v.getId() == R.id.jw) {

        }
        else if (v == null) {
        }
    }

    @Override
    public final void onDataSetChanged() {
        // Replaces the whole list from the dispatcher and redraws everything, swallowing any
        // exception from the notify.
        syncFeedData();
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    public final void insertItem(int index, BaseFeedItem item) {
        // index is a data index, e.g. with a header, inserting at 2 notifies adapter position 3;
        // an index past the list size makes items.add throw.
        int pos = toAdapterIndex(index);
        items.add(index, item);
        try {
            notifyItemInserted(pos);
        } catch (Exception e) {
        }
    }

    public final void prependItems(List<BaseFeedItem> data) {
        // A null or empty batch leaves the list and the notifications untouched.
        int count = data != null ? data.size() : 0;
        if (count > 0) {
            if (adManager != null) {
                // Existing ad positions are shifted by the batch size before the batch is placed
                // in front of them.
                adManager.shiftPositions(count, 0);

                if (insertAdAtTop) {
                    final int pos = items.isEmpty() ? -1 : AdDisplayManager.getAdIndex();
                    // If pos is -1 no ad is added. If the batch is shorter than pos, the ad goes
                    // right after the batch: count 5 and pos 8 give 5. Otherwise pos is used:
                    // count 10 and pos 3 give 3. Either way insertPos is at most count, so the add
                    // below stays in range.
                    int insertPos = pos != -1 && count < pos ? count : pos;
                    AdFeedItem ad = null;
                    if (insertPos != -1) {
                        // adPosition is set before getAd is called.
                        adManager.adPosition = insertPos;
                        WeatherFeedListAdReport.reportFeed(EventCodes.animDuration);
                        ad = adManager.getAd(0, true);
                    }
                    if (ad != null) {
                        // The batch is copied before the ad is added, so the caller's list is not
                        // changed, and count is updated so the range notify covers the ad.
                        data = new ArrayList<BaseFeedItem>(data);
                        data.add(insertPos, ad);
                        count = data.size();
                    }
                }
            }
            items.addAll(0, data);
            // New items start just below the header, so the range begins at the header count.
            int pos = toAdapterIndex(0);
            new StringBuilder()
                    .append("onItemRangeInserted ")
                    .append(0).append(" / ")
                    .append(pos).append(" by ")
                    .append(data.size()).append(" ")
                    .append(items.size());
            try {
                notifyItemRangeInserted(pos, count);
            } catch (Exception e) {
            }
        }
    }
    /**
     * Replaces the list without notifying; onDataSetChanged notifies afterwards, and the
     * constructor runs before any layout.
     */
    private void syncFeedData() {
        items.clear();
        items.addAll(dataSource.getItems());

        new StringBuilder().append("syncFeedData ").append(items.size());
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }
}
