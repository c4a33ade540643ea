/*
 * Shows a pull-to-refresh list of network wallpapers for one wallpaper type and category, using
 * the DetailHolder data cache. The constructor shows a cached, unexpired entry if one exists and
 * otherwise starts refreshing. refresh() and loadMore() send requests to DetailHolder with a new
 * WallpaperDataCallback each time, and the package-visible helpers update the footer and the list
 * contents. Clicking an item opens a WallpaperDetail page over a copy of the loaded list. Scroll
 * position is exchanged with a pager through scrollListener and setScrollY, and release() empties
 * the adapter and the list.
 */
package com.drarivik.launcher.wallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.launcher.LauncherBaseActivity;
import com.drarivik.launcher.MainHandler;
import com.drarivik.launcher.report.PageTypeEvent;
import com.drarivik.launcher.download.BaseDataManager.RequestType;
import com.drarivik.launcher.download.CacheAbles;
import com.drarivik.launcher.pager.PagerItemListener;
import com.drarivik.launcher.pager.WallpaperPager;
import com.drarivik.launcher.widget.SpinnerDrawable;
import com.drarivik.launcher.widget.pulltorefreshnew.PullToRefreshAndLoadMoreListView;
import com.drarivik.launcher.widget.pulltorefreshnew.PullToRefreshBase.Mode;
import com.drarivik.screensavernew.report.ReportManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 壁纸列表子页面
 */
@SuppressLint("InflateParams")
public class WallpaperList extends FrameLayout implements View.OnClickListener, AbsListView.OnScrollListener {
    /**
     * Shared by every instance; adding the list with these params makes it fill this layout.
     */
    private static final FrameLayout.LayoutParams MATCH_PARENT_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    public PagerItemListener scrollListener;
    protected WallpaperType wallpaperType = WallpaperType.HotType;
    /**
     * Incremented on each loadMore call that sends a request; the request itself does not carry
     * it.
     */
    int mPage;
    /**
     * postLoadResult measures elapsed time from this value; while it is 0, the elapsed time is far
     * above 200 ms and results are posted without delay.
     */
    long lastRequestTime;
    boolean initialLoad;
    boolean noMoreData;
    protected long categoryId;
    private LauncherBaseActivity pagerHost;
    private List<NetWallpaper> wallpapers;
    protected PullToRefreshAndLoadMoreListView listView;
    private View emptyView;
    private View footerView;
    ProgressBar footerProgress;
    TextView footerText;
    /**
     * Last values reported by onScroll; setSelectIndex uses them to skip scrolling when the target
     * row is already on screen.
     */
    private int firstVisibleIndex;
    private int visibleItemCount;
    private WallpaperAdapter adapter;
    private SquareColorDrawable divider;
    WallpaperDataCallback refreshCallback;
    private WallpaperDataCallback loadMoreCallback;
    /**
     * Set by setScrollY so the onScroll caused by that scroll is not reported back to
     * scrollListener; the next onScroll that finds a second child clears it.
     */
    private boolean scrollSyncing;

    private WallpaperList(Context ctx, LauncherBaseActivity host, byte b) {
        super(ctx);
        this.emptyView = null;
        this.lastRequestTime = 0L;
        this.initialLoad = true;
        this.noMoreData = false;
        // -1 is the category id sent until another one is set.
        this.categoryId = -1;
        this.scrollSyncing = false;
        pagerHost = host;
        wallpapers = new ArrayList<>();
        List<Wallpaper> boldWallpapers = new ArrayList<>();
        listView = (PullToRefreshAndLoadMoreListView) LayoutInflater.from(getContext()).inflate(R.layout.g4, null);
        listView.setHeaderResizeEnabled(true);
        addView(listView, MATCH_PARENT_PARAMS);
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.g6, null);
        final TextView emptyMsg = (TextView) emptyView.findViewById(R.id.lx);
        final ColorStateList textColorStateList = getResources().getColorStateList(R.drawable.hw);
        emptyMsg.setTextColor(textColorStateList);
        emptyView.setOnClickListener(this);

        footerView = LayoutInflater.from(getContext()).inflate(R.layout.g5, null);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.a14);
        footerProgress.setIndeterminateDrawable(new SpinnerDrawable(getContext(), 3));
        footerText = (TextView) footerView.findViewById(R.id.a15);
        footerText.setOnClickListener(this);
        listView.setLoadMoreView(footerView);
        listView.setCanLoadMore(true);

        this.adapter = new WallpaperAdapter(ctx);
        adapter.onClickListener = this;
        listView.setAdapter(adapter);
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        this.divider = adapter.divider;
        listView.setDivider(divider);
        // The list calls back into this view for load-more and scroll events.
        listView.loadMoreHandler = new WallpaperRefreshListener(this);
        listView.scrollListener = this;
        DetailHolder detailHolder = DetailHolder.getInstance();
        long typeId = wallpaperType.getId();
        // The cache is read under the common key plus the type id, which is the same key loadMore
        // passes to loadData.
        String key = DetailHolder.buildKey(DetailHolder.commonKey, typeId);
        CacheAbles cacheAbles = (CacheAbles)detailHolder.getCacheMap().get(key);
        // An expired entry is treated as absent, so the list refreshes instead of showing stale
        // data.
        if(cacheAbles != null && cacheAbles.isTimeout()) {
            cacheAbles = null;
        }

        // Cached data is shown at once with no loading state, and noMoreData is set to the
        // opposite of the entry's hasMoreData flag.
        if(cacheAbles != null && cacheAbles.getData() != null) {
            initialLoad = false;
            noMoreData = !cacheAbles.hasMoreData();
            this.updateWallpapers(cacheAbles.getData(), false);
        } else {
            listView.startRefreshing();
        }

    }

    public WallpaperList(Context ctx, LauncherBaseActivity host) {
        this(ctx, host, (byte) 0);
    }

    // 保证加载状态至少显示200ms，之后再显示数据
    void postLoadResult(List list) {
        long elapsed = System.currentTimeMillis() - lastRequestTime;
        long delay;
        // Example: if 50 ms have passed, the loading runnable runs after 150 ms and the items
        // after 300 ms; if 250 ms have passed, they run at 0 and 150 ms.
        if (elapsed > 200L) {
            delay = 0L;
        } else {
            delay = 200L - elapsed;
        }
        MainHandler.postDelayed(0, new ListLoadingRunnable(this), delay);
        // The items are posted 150 ms after the loading runnable, so the two always run in that
        // order.
        MainHandler.postDelayed(0, new AddItemsRunnable(this, list), delay + 150L);
    }

    void showNoMoreFooter() {
        footerProgress.setVisibility(View.GONE);
        footerText.setVisibility(View.VISIBLE);
        // Not clickable, so tapping the end message cannot reach onClick and start another load.
        footerText.setClickable(false);
        footerText.setText(R.string.h8);
    }

    void showFooterLoading() {
        footerProgress.setVisibility(View.VISIBLE);
        footerText.setVisibility(View.GONE);
    }

    /**
     * Always returns false after clearing the flag.
     */
    boolean clearInitialLoad() {
        initialLoad = false;
        return false;
    }

    void showLoadFailedFooter() {
        footerProgress.setVisibility(View.GONE);
        footerText.setVisibility(View.VISIBLE);
        // Clickable, so a tap reaches onClick, which shows the spinner and calls loadMore again.
        footerText.setClickable(true);
        footerText.setText(R.string.h7);
    }

    void appendWallpapers(List list) {
        // Null or empty pages are ignored here, leaving the current items and the empty view
        // unchanged; passing null on to updateWallpapers would throw in addAll.
        if (list != null && list.size() != 0) {
            updateWallpapers(list, true);
        }
    }

    public final void refresh() {
        // Each refresh replaces the stored callback and uses the current type and category.
        this.refreshCallback = new WallpaperDataCallback(this, RequestType.Refresh);
        DetailHolder dm = DetailHolder.getInstance();
        dm.loadCategory(refreshCallback, RequestType.Refresh, wallpaperType.getId(), categoryId,
                DetailHolder.commonKey);
    }

    final void loadMore() {
        // No request is made while the list is empty, because the request is built from the last
        // item's list id and download count.
        if(wallpapers != null && wallpapers.size() > 0) {
            this.loadMoreCallback = new WallpaperDataCallback(this, RequestType.LoadMore);
            NetWallpaper lastWallpaper = (NetWallpaper) wallpapers.get(this.wallpapers.size() - 1);
            ++this.mPage;
            DetailHolder dm = DetailHolder.getInstance();
            WallpaperDataCallback callback = this.loadMoreCallback;
            RequestType requestType = RequestType.LoadMore;
            long lastId = lastWallpaper.getIdOfList();
            long typeId = wallpaperType.getId();
            int downloadCount = lastWallpaper.getDownloadCount();
            long categoryId = this.categoryId;
            String key = DetailHolder.buildKey(DetailHolder.commonKey, typeId);
            JSONObject jsonparam = new JSONObject();

            // A JSONException here is only printed, and the request is still sent with the fields
            // that were put before it.
            try {
                jsonparam.put("typeId", typeId);
                jsonparam.put("catId", categoryId);
                jsonparam.put("isCategory", false);
                jsonparam.put("lastId", lastId);
                jsonparam.put("downloadCount", downloadCount);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            dm.loadData(key, callback, requestType, jsonparam);

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The empty view was tapped: hide it, switch to pull-from-start mode and refresh again.
        if(id == R.id.eb) {
            emptyView.setVisibility(View.GONE);
            listView.setMode(Mode.PULL_FROM_START);
            listView.startRefreshing();
        } else if(id == R.id.a15) {
            footerProgress.setVisibility(View.VISIBLE);
            footerText.setVisibility(View.GONE);
            loadMore();
        } else {
            // Any other click is treated as an item click, and a detail page is inflated for the
            // current wallpaper type.
            WallpaperDetail detail = (WallpaperDetail) LayoutInflater.from(v.getContext()).inflate(R.layout.fv, null);
            detail.wallpaperType = wallpaperType;

            if(v.getTag() instanceof Wallpaper) {
                NetWallpaper wallpaper = (NetWallpaper) v.getTag();
                // The detail gets a copy of the list, so removing live wallpapers for types other
                // than hot does not change this list.
                List<NetWallpaper> list = new ArrayList<>();
                list.addAll(wallpapers);
                if(wallpaperType != WallpaperType.HotType) {
                    WallpaperUtils.removeLiveWallpapers(list);
                }

                detail.setData(list, wallpaper, false);
                pagerHost.pushPage(detail);
                ReportManager.getInstance().report(new PageTypeEvent().setPageType((byte) 1).setOp((byte) 2));
            }

        }
    }

    void setSelectIndex(int index) {
        // Maps a wallpaper index to a list row, with two wallpapers per row plus one leading row;
        // for example, index 5 becomes row 3.
        index = index / 2 + 1;
        int lastVisibleIndex;
        int count;
        if(this.listView != null) {
            ListView listView = (ListView) this.listView.refreshableView;
            if(listView != null) {
                count = listView.getAdapter().getCount();
                lastVisibleIndex = this.firstVisibleIndex + this.visibleItemCount;
                // Scrolls only when the row is in range and lies outside the last reported visible
                // window, from firstVisibleIndex up to but not including firstVisibleIndex plus
                // visibleItemCount.
                if(index >= 0 && index < count && (index < this.firstVisibleIndex || index >= lastVisibleIndex)) {
                    listView.setSelection(index);
                }
            }
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleIndex = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        if(this.scrollListener != null) {
            int top = 0;
            // The second child is the reference row. Its top is read only while the first visible
            // item is 0; otherwise top stays 0 and 0 is reported.
            View child = view.getChildAt(1);
            if(child != null) {
                if(firstVisibleItem == 0) {
                    top = child.getTop();
                }

                // Negative tops are never reported, and a scroll started by setScrollY is skipped
                // once.
                if(top >= 0 && !this.scrollSyncing) {
                    this.scrollListener.onItemSelected(this, top);
                }

                this.scrollSyncing = false;
            }
        }
    }

    /**
     * Moves the list instead of this view, with y as the wanted top of position 1. At or below
     * minScrollY + paddingTop, position 1 is only raised to that limit, and only when the first
     * row is visible and its top sits lower. Above the limit, position 1 is placed at y; the call
     * is skipped when the second child is already there, except on API 19 and later.
     */
    @Override
    public void setScrollY(int y) {
        this.scrollSyncing = true;
        if(listView != null) {
            int firstItem = ((ListView) this.listView.refreshableView).getFirstVisiblePosition();
            if(y <= WallpaperPager.minScrollY + WallpaperPager.paddingTop) {
                if(firstItem == 0) {
                    View child = ((ListView) this.listView.refreshableView).getChildAt(1);
                    y = 0;
                    if(child != null) {
                        y = child.getTop();
                    }
                    if(y > WallpaperPager.minScrollY + WallpaperPager.paddingTop) {
                        ((ListView) this.listView.refreshableView).setSelectionFromTop(1, WallpaperPager.minScrollY + WallpaperPager.paddingTop);
                    }
                }
            } else {
                View child = ((ListView) this.listView.refreshableView).getChildAt(1);
                int topY = 0;
                if(child != null) {
                    topY = child.getTop();
                }
                if(topY != y || Build.VERSION.SDK_INT >= 19) {
                    ((ListView) this.listView.refreshableView).setSelectionFromTop(1, y);
                }
            }
        }
    }

    /**
     * Existing header params only get a new height; new params are created only when the header
     * has none.
     */
    public void setHeadViewHeight(int headviewheight) {
        if(listView != null) {
            FrameLayout header = listView.headerContainer;
            AbsListView.LayoutParams paramsLayoutParams = (AbsListView.LayoutParams) header.getLayoutParams();
            if(paramsLayoutParams == null) {
                paramsLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headviewheight);
            } else {
                paramsLayoutParams.height = headviewheight;
            }

            header.setLayoutParams(paramsLayoutParams);
        }

    }

    /**
     * When replacing, the old items are cleared first, and a null or empty list shows the empty
     * view and returns before the adapter is updated.
     */
    protected final void updateWallpapers(List<NetWallpaper> list, boolean append) {
        if(!append) {
            this.wallpapers.clear();
            if(list == null || list.size() == 0) {
                this.emptyView.setVisibility(View.VISIBLE);
                if(this.listView != null) {
                    this.listView.setEmptyView(this.emptyView);
                }

                return;
            }
        }

        this.wallpapers.addAll(list);
        // The adapter is given this view's own list instance each time.
        this.adapter.setWallpapers(this.wallpapers);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach builds a new adapter over the current wallpapers, but it is set on the list
        // only while listView has not been released.
        this.adapter = new WallpaperAdapter(this.getContext());
        this.adapter.onClickListener = this;
        this.adapter.setWallpapers(this.wallpapers);
        if(this.listView != null) {
            this.listView.setAdapter(this.adapter);
        }

    }

    /**
     * After this runs listView is null, so the methods here that check listView do nothing.
     */
    public final void release() {

        if(this.adapter != null) {
            this.adapter.rows.clear();
            adapter.notifyDataSetChanged();
        }

        if(wallpapers != null) {
            this.wallpapers.clear();
        }

        if(listView != null) {
            this.listView.removeAllViews();
            listView = null;
        }

        if(this.adapter != null) {
            WallpaperAdapter adapter1 = this.adapter;
            if(adapter1.viewHolders != null) {
                // Backgrounds and drawables are removed from both image views of each holder, so
                // those views no longer hold the bitmaps.
                for(WallpaperItemHolder itemHolder : adapter1.viewHolders) {
                    itemHolder.firstImageView.setBackground(null);
                    itemHolder.firstImageView.setImageDrawable(null);
                    itemHolder.secondImageView.setBackground(null);
                    itemHolder.secondImageView.setImageDrawable(null);
                }

                adapter1.viewHolders.clear();
            }

            adapter1.thumbLoadCallback = null;
            adapter1.onClickListener = null;
            adapter1.rows.clear();
        }

    }
}
