/*
 * Shows themes in a pull-to-refresh list, three per row, loaded through ThemeDataManager under the
 * key "DATA_HOT". The constructor fills the rows from cached data when there is some and otherwise
 * puts the list into its refreshing state. Results go to ThemeLoadCallback instances created here,
 * and the static helpers take a list and adjust its footer, paging flag and refresh timing.
 * addThemes packs each batch into ThemeRow objects and numbers every theme as row*10+column. A
 * theme click builds a ThemeDetail and pushes it onto the host activity, while scroll offsets are
 * exchanged with a PagerItemListener through onScroll and setScrollY.
 */
package com.drarivik.launcher.theme.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alterel.base.util.ui.TextUnitConverter;
import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.launcher.LauncherBaseActivity;
import com.drarivik.launcher.MainHandler;
import com.drarivik.launcher.report.PageTypeEvent;
import com.drarivik.launcher.download.BaseDataManager.RequestType;
import com.drarivik.launcher.download.CacheAbles;
import com.drarivik.launcher.download.ResultCallback;
import com.drarivik.launcher.pager.PagerItemListener;
import com.drarivik.launcher.pager.ThemePager;
import com.drarivik.launcher.theme.CMTTheme;
import com.drarivik.launcher.theme.LocalTheme;
import com.drarivik.launcher.theme.Theme;
import com.drarivik.launcher.theme.ThemeCacheAbles;
import com.drarivik.launcher.theme.ThemeDataManager;
import com.drarivik.launcher.theme.ThemeDetail;
import com.drarivik.launcher.theme.ThemeDetail.ThemeStatus;
import com.drarivik.launcher.theme.ZipTheme;
import com.drarivik.launcher.wallpaper.SquareColorDrawable;
import com.drarivik.launcher.widget.SpinnerDrawable;
import com.drarivik.launcher.widget.pulltorefreshnew.PullToRefreshAndLoadMoreListView;
import com.drarivik.launcher.widget.pulltorefreshnew.PullToRefreshBase.Mode;
import com.drarivik.screensavernew.report.ReportManager;
import com.ixvatra.security.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示主题列表的基类
 */
public class ThemeAllList extends FrameLayout implements View.OnClickListener,
        AbsListView.OnScrollListener, ResultCallback{
    /**
     * One shared params object, used to add the list view so that it fills this frame.
     */
    private final static FrameLayout.LayoutParams MATCH_PARAMS = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    /**
     * Whether more pages are available; the constructor sets it from the cache.
     */
    protected boolean hasMore = false;
//    pulltorefresh封装的listview
    protected PullToRefreshAndLoadMoreListView listView;
    protected View emptyView;
    private View footerView;
    /**
     * Backing data for the adapter: each row holds up to three themes, and only the last row may
     * be partly filled.
     */
    protected List<ThemeRow> rows = new ArrayList<>();
    /**
     * Time of the last accepted theme click, used by the 1500 ms guard in onClick; its starting
     * value of zero lets the first click through.
     */
    private long lastClickTime = 0;

    /**
     * Cleared when the constructor shows cached data, or by resetPaging.
     */
    boolean firstLoad = true;
    /**
     * Number of rows built so far; addThemes keeps it equal to rows.size() and uses it as the base
     * for each new row's number code.
     */
    protected int rowIndex = 0;
    protected ThemeCommonAdapter adapter;
//    缓存
    protected ThemeCacheAbles cache;
    protected long startTime;
    public PagerItemListener scrollListener;
    /**
     * Set by setScrollY so that the next onScroll does not report the position it just set back to
     * scrollListener.
     */
    private boolean ignoreScroll;
    ProgressBar loadingBar;
    TextView loadMoreText;
    protected LauncherBaseActivity pager;
//    分割线drawable
    private SquareColorDrawable divider;

    public ThemeAllList(Context context, LauncherBaseActivity activity) {
        super(context);
        this.pager = activity;
        listView = (PullToRefreshAndLoadMoreListView) LayoutInflater.from(getContext()).inflate(
                R.layout.g4, null);
        listView.setHeaderResizeEnabled(true);
//        显示listview
        addView(listView, MATCH_PARAMS);
        // This frame receives the list's scroll events and forwards header offsets in onScroll.
        listView.scrollListener = this;
//        列表为空时显示的view
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.g6, null);
        TextView reload = (TextView) emptyView.findViewById(R.id.lx);
        reload.setTextColor(getResources().getColorStateList(R.drawable.hw));
        emptyView.setOnClickListener(this);
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.g5, null);
        loadingBar = (ProgressBar)footerView.findViewById(R.id.a14);
        loadingBar.setIndeterminateDrawable(new SpinnerDrawable(getContext(), 3));
        loadMoreText = (TextView) footerView.findViewById(R.id.a15);
        // Clicks on the footer text reach the R.id.a15 branch of onClick, which starts loadMore.
        loadMoreText.setOnClickListener(this);
        listView.setLoadMoreView(footerView);
        listView.setMode(Mode.PULL_FROM_START);
        listView.setCanLoadMore(true);
        adapter = createAdapter(rows);
        listView.setAdapter(adapter);

//        根据force_refresh决定刷新方式
        Intent intent = ((Activity) getContext()).getIntent();
        // An Activity started with force_refresh=true makes the initial callback use Refresh;
        // otherwise it uses LoadCache.
        RequestType type = intent.getBooleanExtra("force_refresh",false) ?
                RequestType.Refresh : RequestType.LoadCache;
        refreshTask = new ThemeLoadCallback(this, type);
        listView.loadMoreHandler = new ThemeListRefreshListener(this);

        int w = TextUnitConverter.dpToPx(AppContext.getContext(), 1.0F);
        divider = new SquareColorDrawable(w);
        int color = 0x00ffffff;
        divider.setColor(color);

        listView.setDivider(null);
        // Cached DATA_HOT themes are shown at once and replace the rows rather than being
        // appended, so firstLoad is cleared and hasMore is taken from the cache.
        CacheAbles cache = (CacheAbles) ThemeDataManager.getInstance().getCacheMap().get(getCacheKey());
        if (cache != null && cache.getData() != null) {
            firstLoad = false;
            hasMore = cache.hasMoreData();
            addThemes(cache.getData(), false);
        } else {
            listView.setRefreshing();
        }
    }

    /**
     * Subclasses may supply their own adapter; the base one is bound to the rows field and uses
     * this frame as its click listener.
     */
    protected ThemeCommonAdapter createAdapter(List<ThemeRow> rows) {
        return new ThemeCommonAdapter(getContext(), this.rows, this);
    }

    /**
     * Callbacks for the current refresh and load-more requests; each new request replaces them.
     */
    ThemeLoadCallback refreshTask;
    private ThemeLoadCallback loadMoreTask;


    /**
     * A non-null theme list is handed to ThemeLocalStateUpdater, posted through MainHandler; a
     * null response is ignored.
     */
    @Override
    public final void onSuccess(Object respone) {
        List themeDetail = (List)respone;
        if(themeDetail != null) {
            MainHandler.post(0, new ThemeLocalStateUpdater(this, themeDetail));
        }
    }

    @Override
    public final void onError(Object error) {

    }

    static boolean onDataChanged() {
        return false;
    }

    /**
     * Replaces refreshTask with a new Refresh callback and asks ThemeDataManager to reload
     * DATA_HOT with RequestType.Refresh.
     */
    static void loadFirstPage(ThemeAllList list) {
        System.currentTimeMillis();
        RequestType type = RequestType.Refresh;
        list.refreshTask = new ThemeLoadCallback(list, type);
        ThemeDataManager.getInstance().loadData(getCacheKey(), list.refreshTask, RequestType.Refresh, null);
    }

    /**
     * Hides the spinner and shows the footer text as not clickable, so tapping it no longer starts
     * loadMore.
     */
    static void finishLoadMore(ThemeAllList list) {
        list.loadingBar.setVisibility(GONE);
        list.loadMoreText.setVisibility(VISIBLE);
        list.loadMoreText.setClickable(false);
        list.loadMoreText.setText(R.string.mj);
    }

    /**
     * Marks the first load as done and always returns false.
     */
    static boolean resetPaging(ThemeAllList list) {
        list.firstLoad = false;
        return false;
    }

    /**
     * Keeps at least 200 ms between startTime and the refresh-complete step: 50 ms elapsed gives a
     * 150 ms delay, and 300 ms elapsed gives none.
     */
    static void resetLoadingViews(ThemeAllList list) {
        long elapsed = System.currentTimeMillis() - list.startTime;
//        刷新结束至少间隔200ms
        long delay = elapsed > 200L ? 0L : 200L - elapsed;
        MainHandler.postDelayed(0, new RefreshCompleteRunnable(list), delay);
    }

    /**
     * Like finishLoadMore, but leaves the text clickable so that loading more can be tried again.
     */
    static void restoreLoadMore(ThemeAllList list) {
        list.loadingBar.setVisibility(GONE);
        list.loadMoreText.setVisibility(VISIBLE);
        list.loadMoreText.setClickable(true);
        list.loadMoreText.setText(R.string.h7);
    }

    /**
     * Null or empty input returns false without touching the rows; addThemes may remove themes
     * from the front of this list when it tops up the last row.
     */
    static boolean appendThemes(ThemeAllList list, List themes) {
        return themes != null && themes.size() != 0 ? list.addThemes(themes, true) : false;
    }

    /**
     * 加载跟多数据
     */
    final void loadMore() {
        // Loads more only when at least one row is shown; the callback is kept in loadMoreTask.
        if(rows != null && rows.size() > 0) {
            loadMoreTask = new ThemeLoadCallback(this, RequestType.LoadMore);
            System.currentTimeMillis();
            ThemeDataManager.getInstance().loadData(getCacheKey(), loadMoreTask, RequestType.LoadMore, null);
        }
    }

    public static String getCacheKey(){
        return  "DATA_HOT";
    }

    /**
     * 将主题信息添加至列表
     * @param themes 主题信息列表
     * @param append 是否追加到现有列表
     * @return 是否添加了主题
     */
    protected boolean addThemes(List<Theme> themes, boolean append) {
//        下拉刷新
        if (!append) {
            // A non-append call starts over, resetting the numbering and the rows; an empty batch
            // then shows emptyView and returns false.
            rowIndex = 0;
            rows.clear();
            if (themes == null || themes.size() == 0) {
                adapter.notifyDataSetChanged();
//                展示推荐主题时，主题总数为0
                emptyView.setVisibility(VISIBLE);
                listView.setEmptyView(emptyView);
                return false;
            }
        }
//        最后一行不满三个主题时，用新主题补满
        ThemeRow row = rows.size() > 0 ? rows.get(rows.size() - 1) : null;
        // Tops up a partly filled last row by removing themes from the front of the batch, with
        // codes that follow the left theme's: a left theme of 31 gives mid 32 and right 33.
        // Removing them first means the loop below always starts a fresh row.
        if (row != null && row.midTheme == null && themes.size() > 0) {
            Theme theme = themes.remove(0);
            theme.setRowColNumCode(row.leftTheme.getRowColNumCode() + 1);
            row.midTheme = theme;
        }
        if (row != null && row.rightTheme == null && themes.size() > 0) {
            Theme theme = themes.remove(0);
            theme.setRowColNumCode(row.leftTheme.getRowColNumCode() + 2);
            row.rightTheme = theme;
        }
        int i = 0;
//        从新添列表中添加主题
        for (i = 0; i < themes.size() / 3; i++) {
            // Each full triple becomes one row numbered (rowIndex + i + 1) * 10 plus column 1 to
            // 3; with rowIndex 0 and 7 themes, the rows get 11-13 and 21-23.
            int baseCode = (rowIndex + i + 1) * 10;
            Theme left = themes.get(i * 3);
            left.setRowColNumCode(baseCode+1);
            Theme mid = themes.get(i * 3 + 1);
            mid.setRowColNumCode(baseCode+2);
            Theme right = themes.get(i * 3 + 2);
            right.setRowColNumCode(baseCode+3);
//            将左中右三个主题添至一个行
            row = new ThemeRow(left, mid, right);
//            添加主题行
            rows.add(row);
        }
//            构建新行时，余数为1,2时左、右、中无法全部填满
        int remaider = themes.size() % 3;
        // Leftover themes form one more partial row after the i full rows: 7 themes leave 1, coded
        // 31 and placed in a row that has only a left theme.
        if (remaider != 0) {
            if (remaider == 1) {
                Theme theme = themes.get(themes.size() - 1);
                int base = (rowIndex + i + 1) * 10;
                theme.setRowColNumCode(base + 1);
                row = new ThemeRow(theme, null, null);
            } else if (remaider == 2) {
                // (size + 1) / 3 equals i + 1 when the remainder is 2: 8 themes give (0 + 3) * 10,
                // so the pair is coded 31 and 32.
                int baseCode = (rowIndex + (themes.size() + 1) / 3) * 10;
                Theme left = themes.get(themes.size() - 2);
                left.setRowColNumCode(baseCode + 1);
                Theme mid = themes.get(themes.size() - 1);
                mid.setRowColNumCode(baseCode + 2);
                row = new ThemeRow(left, mid, null);
            }
            rows.add(row);
            // Advances by the full rows plus the partial one, keeping rowIndex equal to
            // rows.size().
            rowIndex = rowIndex + i + 1;
        } else {
            rowIndex = rowIndex + i;
        }
        adapter.notifyDataSetChanged();
        return true;
    }


    /**
     * 点击事件：重新加载、加载更多、打开主题详情
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Hides the empty view and starts a new Refresh load of DATA_HOT.
        if (id == R.id.eb) {
            emptyView.setVisibility(GONE);
            refreshTask = new ThemeLoadCallback(this, RequestType.Refresh);
            System.currentTimeMillis();
            ThemeDataManager.getInstance().loadData(getCacheKey(), refreshTask, RequestType.Refresh, null);
        } else if (id == R.id.a15) {
            // Swaps the footer text for the spinner before asking loadMore for the next page.
            loadingBar.setVisibility(VISIBLE);
            loadMoreText.setVisibility(GONE);
            loadMore();
        } else {
            Theme theme = null;
            Object tag = v.getTag();
            // A row holder carries three themes: the clicked view's id picks the left one (a00) or
            // the middle one (a07), and any other id picks the right one.
            if (tag instanceof ThemeItemHolder) {
                if (v.getId() == R.id.a00) {
                    theme = ((ThemeItemHolder) tag).leftTheme;
                } else if (v.getId() == R.id.a07) {
                    theme = ((ThemeItemHolder) tag).midTheme;
                } else {
                    theme = ((ThemeItemHolder) tag).rightTheme;
                }
            } else if (tag instanceof Theme) {
                theme = (Theme)tag;
            }

            // Clicks within 1500 ms either side of the last accepted one are dropped.
            if(theme == null || Math.abs(lastClickTime - System.currentTimeMillis()) <= 1500) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            if(theme == null) {
                return;
            }
            Context context = getContext();
            theme.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return;
            }
            // A fresh detail page is inflated for each click and filled in before it is pushed.
            final ThemeDetail detail = (ThemeDetail) LayoutInflater.from(getContext()).inflate(R.layout.fk, null);
            if(theme != null) {
                // LocalTheme and ZipTheme themes count as local and show their list at once, so
                // ThemeImageCallback's visibility check is skipped for them. Otherwise, an
                // installed local theme with the same package name gives THEME_HASLOCAL, and
                // anything else gives THEME_NETLOCAL.
                if (theme instanceof LocalTheme || (theme instanceof ZipTheme)) {
                    detail.status = ThemeStatus.LOCAL_THEME;
                    detail.listView.setVisibility(View.VISIBLE);
                } else if(ThemeDataManager.getInstance().getLocalTheme(theme.getPackageName()) != null) {
                    detail.status = ThemeStatus.THEME_HASLOCAL;
                }else {
                    detail.status = ThemeStatus.THEME_NETLOCAL;
                }
                detail.theme = theme;
                if (!TextUtils.isEmpty(detail.theme.getName())) {
                    String summaryText = detail.theme.getName() + " (" + detail.theme.getSize() + ")";
                    detail.summaryText.setText(summaryText);
                    detail.titleText.setText(detail.theme.getName());
                }
                // Local themes preview from resource ids or, for zip themes, from URLs; only
                // CMTTheme LP themes also bind cached detail data, and loadCache is called when
                // that cache is empty.
                if (detail.status == ThemeDetail.ThemeStatus.LOCAL_THEME) {
                    if((detail.theme instanceof LocalTheme)) {
                        detail.previewImageIds = ((LocalTheme) detail.theme).getPreViewImageResources();
                    } else if (detail.theme instanceof ZipTheme) {
                        detail.previewUrls = detail.theme.getPreViewImageUrls();
                        if ((detail.theme instanceof CMTTheme)
                                && ((CMTTheme)detail.theme).isIsLpTheme()){
                            CacheAbles cacheAbles = ThemeDataManager.getInstance().getThemeCache(detail.theme.getId());
                            if (cacheAbles != null && cacheAbles.getData() != null){
                                detail.bindCacheData(cacheAbles,false);
                            }else {
                                detail.loadCache();
                            }
                        }
                    }
                } else {
                    // Network themes bind cached theme data when it exists and otherwise call
                    // loadCache.
                    detail.previewUrls = detail.theme.getPreViewImageUrls();
                    CacheAbles cacheAbles = ThemeDataManager.getInstance().getThemeCache(detail.theme.getId());
                    if (cacheAbles != null && cacheAbles.getData() != null) {
                        detail.bindCacheData(cacheAbles, false);
                    } else {
                        detail.loadCache();
                    }
                }
                detail.infoText.setText("by " + detail.theme.getAuthor());
                detail.infoText.setVisibility(View.VISIBLE);

                ThemeDetail.ThemeStatus status = detail.status;
                if(status != null &&(status == ThemeDetail.ThemeStatus.THEME_HASLOCAL || status == ThemeDetail.ThemeStatus.LOCAL_THEME)) {
                    detail.downloadButton.setText(R.string.mg);
                }else {
                    detail.downloadButton.setText(R.string.fn);
                }
                // imageCount sets how many results ThemeImageCallback waits for: more than one URL
                // or resource id uses that count, and a ZipTheme with zero or one URL uses the URL
                // count. In any other case it stays as the detail had it.
                if (detail.previewUrls != null && detail.previewUrls.size() > 1) {
                    detail.imageCount = detail.previewUrls.size();
                } else if (detail.previewImageIds != null && detail.previewImageIds.size() > 1) {
                    detail.imageCount = detail.previewImageIds.size();
                } else if ((detail.previewUrls != null && detail.previewUrls.size() >= 0)
                        && (detail.theme instanceof ZipTheme)){
                    detail.imageCount = detail.previewUrls.size();

                }
                System.currentTimeMillis();
            }
            detail.sourceTag = "1004";
            detail.lastFlag = "1010";
            pager.pushPage(detail);
            ReportManager.getInstance().report(new PageTypeEvent()
                    .setPageType((byte) 2).setOp((byte)2));
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Reports the top of the list's second child while the first item is visible, and 0 once
        // that item has scrolled off; negative tops are not reported.
        if (scrollListener != null) {
            View itemView = view.getChildAt(1);
            if (itemView != null) {
                int y = 0 ;
                if (firstVisibleItem == 0) {
//                    第二个子项相对listview顶部的y坐标
                    y = itemView.getTop();
                }
                if (y >= 0) {
                    // A report right after setScrollY is swallowed, and the flag is cleared on any
                    // scroll that has a second child.
                    if (!ignoreScroll) {
                        scrollListener.onItemSelected(this, y);
                    }
                }
                ignoreScroll = false;
            }
        }
    }

    /**
     * Does not scroll this frame: it places list item 1 so that its top sits at y, and sets
     * ignoreScroll so the resulting onScroll is not echoed back.
     */
    @Override
    public void setScrollY(int y) {
        ignoreScroll = true;
        if (listView != null) {
            int firstVisibleItem = ((ListView)listView.refreshableView).getFirstVisiblePosition();
            // For y at or below ThemePager.minScrollY, item 1 is moved up only to minScrollY, and
            // only when the first item is visible and item 1 sits lower than that.
            if (y <= ThemePager.minScrollY) {
                if (firstVisibleItem == 0) {
                    View itemView = ((ListView)listView.refreshableView).getChildAt(1);
                    int itemY = itemView != null ? itemView.getTop() : 0;
                    if (itemY > ThemePager.minScrollY) {
                        ((ListView)listView.refreshableView).setSelectionFromTop(1, ThemePager.minScrollY);
                    }
                }
                return;
            }

            View itemView = ((ListView)listView.refreshableView).getChildAt(1);
            int itemY = itemView != null ? itemView.getTop() : 0;
            // Skips the call when item 1 is already at y, except on API 19 and above, where the
            // item is always repositioned.
            if (itemY != y || Build.VERSION.SDK_INT >= 19) {
                ((ListView)listView.refreshableView).setSelectionFromTop(1, y);
            }
        }
    }

    /**
     * Sets the height of the pull-to-refresh header container, creating full-width AbsListView
     * params if it has none.
     */
    public void setHeadViewHeight(int h) {
        if (listView != null) {
            FrameLayout header = listView.headerContainer;
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) header.getLayoutParams();
            if (params == null) {
                params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, h);
            } else {
                params.height = h;
            }
            header.setLayoutParams(params);
        }
    }


}
