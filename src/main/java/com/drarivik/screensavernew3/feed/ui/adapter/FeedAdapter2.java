/*
 * Drives a RecyclerView feed of BaseFeedItem entries, with an optional header taken from
 * headerHolder and an optional footer hint panel around the base FeedAdapter's items list. The
 * constructor copies the loader's current list into items. After that, the FeedEventListener
 * methods onItemAdded, onItemChanged and onItemRemoved keep items and the RecyclerView
 * notifications in step. While the list is computing layout, they defer through a main-looper
 * Handler. Every data index is shifted by one when hasHeader is set, so moving between the two
 * must go through toAdapterPosition and toDataPosition. Clicks and first-item removal go to the
 * public FeedCallback, which may be null.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alterel.bitmapcache.ImageCacheManager;
import com.alterel.theme.lockscreen.chargemaster.R;
import com.dalnevex.CloudConfigReader;
import com.drarivik.screensavernew3.feed.ad.FeedAdViewHolder;
import com.drarivik.screensavernew3.feed.ad.FeedListAdManager;
import com.drarivik.screensavernew3.feed.ad.FeedListAdManagerImpl;
import com.drarivik.screensavernew3.feed.dispatch.FeedEventListener;
import com.drarivik.screensavernew3.feed.dispatch.FeedLoader;
import com.drarivik.screensavernew3.feed.loader.FeedLoadState;
import com.drarivik.screensavernew3.feed.ad2.AdManager;
import com.drarivik.screensavernew3.feed.ui.common.AdFeedItem;
import com.drarivik.screensavernew3.feed.ui.common.AdHolder;
import com.drarivik.screensavernew3.feed.ui.common.BaseFeedItem;
import com.drarivik.screensavernew3.feed.ui.common.BottomHintHolder;
import com.drarivik.screensavernew3.feed.ui.common.FeedHolder;
import com.drarivik.screensavernew3.feed.ui.common.LiveFeedItem;
import com.drarivik.screensavernew3.feed.ui.common.LiveHolder;
import com.drarivik.screensavernew3.feed.ui.common.PhotoItemHolder;
import com.drarivik.screensavernew3.feed.ui.common.ThemedFeedHolder;
import com.ixvatra.security.AppContext;
import com.talvelor.cover.data.KAdMessage;

import java.util.ArrayList;
import java.util.List;

public final class FeedAdapter2 extends FeedAdapter<BaseFeedItem, RecyclerView.ViewHolder, RecyclerView.ViewHolder> implements View.OnClickListener, FeedEventListener {
    /**
     * State passed to the footer hint panel on each bind; it starts at 1002, and showFooter sets
     * it to 1001.
     */
    private int                 headerState      = 1002;
    private Context             mContext;

    /**
     * Main-looper handler used to retry list updates that arrive while the RecyclerView is
     * computing layout.
     */
    private Handler             mHandler;

    private RecyclerView        recyclerView;

    /**
     * Receives item, footer and action clicks and the removal of data index 0; every use checks it
     * for null first.
     */
    public FeedCallback         callback;
    /**
     * Handed back as is by createHeader, so it must be assigned before the header row is created.
     */
    public FeedViewHolder       headerHolder;

    /**
     * Read only in the constructor to fill the initial items.
     */
    private FeedLoader<BaseFeedItem> dataSource;

    /**
     * Created lazily on the first ad view type; ad binding is skipped while it is still null.
     */
    private FeedListAdManager   itemFactory;

    @Override
    public final boolean isFooterPosition(int position) {
        // The footer sits just past the header rows and data rows; e.g. with 5 items and a header
        // count of 1 it is at position 6.
        return hasFooter && position == items.size() + getHeaderCount();
    }

    @Override
    public final RecyclerView.ViewHolder createFooter(ViewGroup parent) {
        // The retry view comes back to this adapter's onClick, and the end view goes through
        // FooterActionClickListener to callback.onItemClick.
        BottomHintHolder holder = new BottomHintHolder(BottomHintHolder.inflate2(parent));
        holder.retryView.setOnClickListener(this);
        holder.endView.setOnClickListener(new FooterActionClickListener(this));
        return holder;
    }

    @Override
    public final void onBindFooter(RecyclerView.ViewHolder holder) {
        // 应用状态到底部提示面板。
        BottomHintHolder hintHolder = (BottomHintHolder) holder;
        if (hintHolder != null) {
            hintHolder.setState(headerState);
        }
    }

    /**
     * Data index to adapter position; e.g. data 0 is adapter 1 with a header and adapter 0 without
     * one.
     */
    private int toAdapterPosition(int dataPos) {
        return dataPos + (hasHeader ? 1 : 0);
    }

    /**
     * Inverse of toAdapterPosition; adapter 0 with a header yields -1, which every caller treats
     * as out of range.
     */
    private int toDataPosition(int adapterPost) {
        return adapterPost - (hasHeader ? 1 : 0);
    }

    /**
     * Inserts the footer row only the first time. Each call then sets state 1001 and rebinds the
     * last row.
     */
    public final void showFooter() {
        if (!hasFooter) {
            hasFooter = true;
            notifyItemInserted(getItemCount() - 1);
        }
        headerState = 1001;
        notifyItemChanged(super.getItemCount() - 1);
    }

    @Override
    public final void onClick(View v) {
        // Of the three ids checked, only jw reaches the callback, as onActionClick.
        if (v.getId() == R.id.kj) {
            if (callback != null) {
            }
        } else if (v.getId() == R.id.kb) {
            if (callback != null) {

            }
        } else if (v.getId() == R.id.jw) {
            if (callback != null) {
                callback.onActionClick();
            }
        }
    }

    /**
     * Clears items and refills it from the loader's current list, so the loader should already
     * hold its data for the first display. The handler uses the main looper so that posted retries
     * run on the UI thread.
     */
    public FeedAdapter2(Context context, FeedLoader<BaseFeedItem> loader, RecyclerView rv) {
        new FeedTouchListener();
        this.mContext = context;
        this.dataSource = loader;
        this.recyclerView = rv;
        this.mHandler = new Handler(Looper.getMainLooper());
        items.clear();
        List<BaseFeedItem> datas = this.dataSource.getFeedList();
        items.addAll(datas);
        Log.d("OFeedAdapter", "initFeedData " + items.size());
    }

    @Override
    public final int getContentViewType(int index) {
        int count = 0;
        int position = toDataPosition(index);
        if (position >= 0 && position < items.size()) {
            BaseFeedItem item = items.get(position);
            if (item.getItemType() == BaseFeedItem.ItemType.AD) {
                count = 8192;
            } else if (item.getItemType() == BaseFeedItem.ItemType.FRESH_ITEM) {
                count = 4099;
            } else if (item.getItemType() == BaseFeedItem.ItemType.LIVE) {
                count = 4102;
            }
        }
        Log.d("OFeedAdapter", "getItemType new" + count + " @" + index + ", data count=" + items.size() + ", item count=" + super.getItemCount());
        return count;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateContentHolder(ViewGroup parent, int type) {
        // Type 8192 builds its holder through the ad manager singleton and 4102 inflates a
        // LiveHolder. Every other type, including 0 and 4099, gets a FeedHolder whose click goes
        // to callback.onItemClick.
        switch (type) {
            case 8192:
                if (itemFactory == null) {
                    itemFactory = FeedListAdManagerImpl.getInstance(mContext);
                }
                return itemFactory.createViewHolder(parent, type);
            case 4102:
                View rootView = LayoutInflater.from(mContext).inflate(R.layout.dk, parent, false);
                LiveHolder holder = new LiveHolder(rootView);
                return holder;
            default:
                FeedHolder h2 = new FeedHolder(FeedHolder.inflate3(parent));
                h2.itemView.setOnClickListener(new HeaderActionClickListener(this));
                return h2;
        }
    }

    @Override
    public final void onBindContentHolder(RecyclerView.ViewHolder holder, int position) {
        // FeedHolder rows need no binding. Ad holders are bound with the message of the AdFeedItem
        // at this position, or with null when that row is not an ad.
        if (holder instanceof FeedHolder) {
            return;
        } else if (holder instanceof ThemedFeedHolder) {
        } else if (holder instanceof FeedAdViewHolder) {
            if (itemFactory != null) {
                itemFactory.bindViewHolder(holder, getAdMessage(position));
            }
        } else if (holder instanceof AdHolder) {
            if (itemFactory != null) {
                KAdMessage adData = getAdMessage(position);
                itemFactory.bindViewHolder(holder, adData);
                // An ad whose adState is 4 records its data index as the AdManager's current ad
                // index.
                if (adData != null && adData.adState == 4) {
                    AdManager.getInstance().currentAdIndex = toDataPosition(position);
                }
            }
        } else if (holder instanceof LiveHolder) {
            LiveHolder liveHolder = (LiveHolder) holder;
            int lp = toDataPosition(position);
            // The feed item is replaced only when the position is in range and holds a
            // LiveFeedItem; otherwise the holder keeps the item from its previous bind.
            if (getList().size() > lp && lp >= 0) {
                BaseFeedItem e = items.get(lp);
                if (e instanceof LiveFeedItem) {
                    liveHolder.feedItem = (LiveFeedItem) e;
                }
            }
            // mShowTime is stamped only on the first bind that finds it at 0, and later binds keep
            // that time.
            if (liveHolder.feedItem != null && liveHolder.feedItem.mShowTime == 0) {
                liveHolder.feedItem.mShowTime = System.currentTimeMillis();
            }
            ArrayList<Object> newPhotos = FeedLoadState.getInstance().getItems();
            // Photo slots are filled only when the load state has at least as many items as the
            // holder has slots. When it has fewer, the photos, cover and texts keep their earlier
            // content.
            if (newPhotos.size() >= liveHolder.photoItems.size()) {
                for (int i = 0; i < liveHolder.photoItems.size(); i++) {
                    PhotoItemHolder item = liveHolder.photoItems.get(i);
                    newPhotos.get(i);
                    ImageCacheManager.getInstance().displayImage(item.photo, null);
                    item.caption.setText("0");
                }
                if (!TextUtils.isEmpty(FeedLoadState.getInstance().getLoadTag())) {
                    ImageCacheManager.getInstance().displayImage(liveHolder.coverImage, null);
                }
                Integer.valueOf(FeedLoadState.getInstance().loadLimit);
                // For both the title and the subtitle, non-empty cloud config text wins. Empty
                // text, which is also the default passed in, falls back to the string resources gp
                // and gq.
                String buttonText = CloudConfigReader.getString("section_screensaver_live", "live_btn_text", "");
                liveHolder.titleView.setText(TextUtils.isEmpty(buttonText)
                        ? AppContext.getContext().getString(R.string.gp) : buttonText);
                Integer.valueOf(FeedLoadState.getInstance().loadLimit);
                String descText = CloudConfigReader.getString("section_screensaver_live", "live_desc_text", "");
                liveHolder.subtitleView.setText(TextUtils.isEmpty(descText)
                        ? AppContext.getContext().getString(R.string.gq) : descText);
            }
        }
    }

    @Override
    public final int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public final RecyclerView.ViewHolder createHeader() {
        return headerHolder;
    }

    @Override
    public final void onBindHeader(RecyclerView.ViewHolder holder) {
    }



    @Override
    public final void onItemAdded(int dataPositionStart, final Object data) {
        // While the list computes its layout the insert is posted and comes back here, as in
        // onItemChanged, so the data list never changes without its notification.
        if (recyclerView.isComputingLayout()) {
            final int start = dataPositionStart;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onItemAdded(start, data);
                }
            });
            return;
        }
        // The cast throws for data that is not a BaseFeedItem, before items is touched.
        BaseFeedItem feedItem = (BaseFeedItem) data;
        // A start past the end is clamped to items.size(), so the item is appended. For example,
        // start 9 with 4 items inserts at 4, which is adapter position 5 with a header.
        if (dataPositionStart >= items.size()) {
            Log.w("OFeedAdapter", "[onItemInserted] outOfindex dataPositionStart:" + dataPositionStart + " ,list size " + items.size());
            dataPositionStart = items.size();
        }
        final int adapterPositionStart = (dataPositionStart + (hasHeader ? 1 : 0));
        // The data list changes before notifyItemInserted gets the header-shifted position. Exceptions thrown by
        // notifyItemInserted are ignored.
        items.add(dataPositionStart, feedItem);
        try {
            notifyItemInserted(adapterPositionStart);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onItemChanged(int position) {
        // When isComputingLayout() is true, the update is deferred through mHandler. ItemChangedTask comes back
        // here, so the check runs again.
        if (!recyclerView.isComputingLayout()) {
            Log.d("ScreenSaverAd OFeed", "onItemChanged directly no isComputingLayout");
            // The data index is shifted past the header before notifying.
            notifyItemChanged(toAdapterPosition(position));
        } else {
            Log.d("ScreenSaverAd OFeed", "onItemChanged posted isComputingLayout");
            mHandler.post(new ItemChangedTask(this, position));
        }
    }

    @Override
    public final void onItemRemoved(int dataPositionStart) {
        // Posted while the list computes its layout, as onItemAdded does.
        if (recyclerView.isComputingLayout()) {
            final int start = dataPositionStart;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onItemRemoved(start);
                }
            });
            return;
        }
        // A start past the end is clamped to the last index; e.g. 9 with 4 items removes index 3.
        // On an empty list the index becomes -1, and remove throws IndexOutOfBoundsException.
        if (dataPositionStart >= items.size()) {
            Log.w("OFeedAdapter", "outOfindex dataPositionStart:" + dataPositionStart + " ,list size " + items.size());
            dataPositionStart = items.size() - 1;
        }
        final int adapterPositionStart = (dataPositionStart + (hasHeader ? 1 : 0));
        items.remove(dataPositionStart);
        // onFirstItemRemoved runs after the list change and before notifyItemRemoved is called.
        if (dataPositionStart == 0 && callback != null) {
            callback.onFirstItemRemoved();
        }
        notifyItemRemoved(adapterPositionStart);
    }

    /**
     * Returns the ad message of the AD item at this adapter position. It returns null for the
     * header, out-of-range positions and non-ad items.
     */
    private KAdMessage getAdMessage(int poss) {
        int position = toDataPosition(poss);
        if (items.size() > position && position >= 0) {
            BaseFeedItem e = items.get(position);
            if (e.getItemType() == BaseFeedItem.ItemType.AD) {
                AdFeedItem feedItem = (AdFeedItem) e;
                return feedItem.adMessage;
            }
        }
        return null;
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        FeedViewHolder viewHolder = (FeedViewHolder) holder;
        if (viewHolder instanceof VisibilityListener) {
            VisibilityListener vi = (VisibilityListener) viewHolder;
            vi.setVisible(true);
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }
}
