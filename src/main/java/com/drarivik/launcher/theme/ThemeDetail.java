/*
 * Shows one theme's detail page: a header with a swipeable preview strip and text, above a list of
 * related themes that loads in pages, under a title bar that fades as the header scrolls away.
 * onFinishInflate wires the views and attaches the header and footer to the list. The first global
 * layout then sets the preview adapter and measures the scroll range that updateTitleBar works
 * with. loadCache and loadMore send requests to ThemeDataManager with DetailDataCallback objects,
 * and theme must be set before either runs. bindCacheData turns returned data into rows, and each
 * bind asks for installed themes, which come back through onSuccess. Clicks from the header,
 * footer and rows all land in onClick and are routed by view id.
 */
package com.drarivik.launcher.theme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.launcher.LauncherBaseActivity;
import com.drarivik.launcher.LauncherMainActivity;
import com.drarivik.launcher.LauncherPage;
import com.drarivik.launcher.MainHandler;
import com.drarivik.launcher.launch.LauncherHelper;
import com.drarivik.launcher.report.PageEvent;
import com.drarivik.launcher.download.BaseDataManager;
import com.drarivik.launcher.download.CacheAbles;
import com.drarivik.launcher.download.ResultCallback;
import com.drarivik.launcher.widget.SpinnerDrawable;
import com.drarivik.launcher.widget.pulltorefreshnew.PullToRefreshAndLoadMoreListView;
import com.drarivik.launcher.widget.pulltorefreshnew.PullToRefreshBase;
import com.drarivik.screensavernew.report.ReportManager;
import com.ixvatra.security.AppContext;
import com.talvelor.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ThemeDetail extends FrameLayout implements DialogInterface.OnClickListener, View.OnClickListener,
        ViewTreeObserver.OnGlobalLayoutListener, LauncherPage, ResultCallback {

    /**
     * Latest callback for each request type; each new loadCache or loadMore call replaces it.
     */
    private DetailDataCallback loadCacheCallback;
    private DetailDataCallback loadMoreCallback;

    public List<Integer> previewImageIds;
    public List<String> previewUrls;
    ThemeCommonAdapter adapter;
    /**
     * Rows shown by the adapter, filled by ThemeCommonAdapter.distributeThemes in bindCacheData.
     * markLocalThemes treats leftTheme as always set and midTheme as optional.
     */
    List<ThemeTriple2> items = new ArrayList<ThemeTriple2>();
    public Theme theme;
    public ThemeStatus status;

    public String lastFlag = "0";
    public int imageCount = 0;
    private long lastClickTime = 0;
    private ViewPager imagePager;

    private ThemeDetailAdapter pageListener;
    /**
     * Copied from the cache's hasMoreData on every bind; it decides whether the footer shows the
     * end state or starts another load.
     */
    boolean hasMore = false;

    /**
     * scrollStart is the header's top at first layout, and scrollRange is the pixel distance over
     * which the title bar fades; both are set in onGlobalLayout.
     */
    int scrollStart;
    int scrollRange;

    private LinearLayout indicatorLayout;
    public List<ImageView> imageViews = new ArrayList<ImageView>();

    private View titleBar;
    /**
     * Base colours for the title bar; updateTitleBar keeps their RGB and scales only their alpha
     * by the scroll ratio.
     */
    int backgroundColor = Color.WHITE;
    int textColor = 0xFF2C5AA9;
    private View descriptionView;
    View headerView;

    ImageView backButton;
    /**
     * fadedBackIcon is shown once the header has moved from its start position, and opaqueBackIcon
     * is shown at rest.
     */
    Drawable fadedBackIcon;
    Drawable opaqueBackIcon;
    public TextView downloadButton;
    private View footerRetryView;
    public TextView infoText;
    public TextView summaryText;
    LauncherBaseActivity container;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new ThemeDetailHandler(this);
    View networkErrorView;
    TextView retryText;
    private View footerView;
    ProgressBar loadingProgress;
    View loadingRow;
    private View secondActionView;
    private View firstActionView;
    public TextView titleText;
    private ImageView hintIcon;
    private TextView hintText;
    private String inlet;
    public PullToRefreshAndLoadMoreListView listView;
    /**
     * Header view that holds the preview pager; it receives the pager's disallow-intercept
     * requests and is the target ThemeBlurThread draws into.
     */
    View blurTarget;
    public String sourceTag;

    /**
     * Starts a new blur thread on each call; nothing happens if the bitmap is null or the header
     * has not been inflated yet.
     */
    void startBlur(Bitmap bitmap) {
        View target = blurTarget;
        if (bitmap != null && target != null) {
            new ThemeBlurThread(this, bitmap, target).start();
        }
    }

    // Flags every listed theme that is also installed locally (ZIP themes are ignored)
    void markLocalThemes(List<Theme> localThemes) {
        // Both flags in a row are reset before matching, so a theme that is no longer installed
        // loses its mark on the next pass. The work grows with rows times local themes.
        for (ThemeTriple2 item : items) {
            Theme firstTheme = item.leftTheme;
            Theme secondTheme = item.midTheme;
            firstTheme.setIsLocal(false);
            if (secondTheme != null) {
                secondTheme.setIsLocal(false);
            }
            for (Theme localTheme : localThemes) {
                if (localTheme != null && !(localTheme instanceof ZipTheme)) {
                    if (localTheme.getPackageName().equals(firstTheme.getPackageName())) {
                        firstTheme.setIsLocal(true);
                    }
                    if (secondTheme != null && localTheme.getPackageName().equals(secondTheme.getPackageName())) {
                        secondTheme.setIsLocal(true);
                    }
                }
            }
        }
        // Without this the list keeps showing the old install marks.
        adapter.notifyDataSetChanged();
    }

    // Fades the title bar and swaps the back icon depending on how far the header has scrolled
    void updateTitleBar() {
        // Acts only while the header top is within plus or minus scrollRange; beyond that the last
        // look is kept. Example: scrollStart 0, scrollRange 200, top -100 gives ratio 0.5, back
        // icon alpha 127, and a white title background at alpha round(127.5) = 128.
        int top = headerView.getTop();
        if (top >= -scrollRange && top <= scrollRange) {
            float ratio = (float) Math.abs(top - scrollStart) / scrollRange;
            if (ratio > 0.0F) {
                int alpha = (int) (255.0F * ratio);
                // ImageView.setImageAlpha exists from API 16, so older devices fall back to the
                // deprecated setAlpha(int).
                if (Build.VERSION.SDK_INT > 15) {
                    backButton.setImageAlpha(alpha);
                } else {
                    backButton.setAlpha(alpha);
                }
                backButton.setImageDrawable(fadedBackIcon);
            } else {
                if (Build.VERSION.SDK_INT > 15) {
                    backButton.setImageAlpha(255);
                } else {
                    backButton.setAlpha(255);
                }
                backButton.setImageDrawable(opaqueBackIcon);
            }
            int titleBackground = blendColor(backgroundColor, ratio);
            int titleTextColor = blendColor(textColor, ratio);
            titleText.setBackgroundColor(titleBackground);
            titleText.setTextColor(titleTextColor);
        }
    }

    /** Tells the launcher screen that a theme has been applied. */
    static void notifyThemeApplied() {
        AppContext.getContext().sendBroadcast(new Intent("com.drarivik.launcher.ACTION_WALLPAPER_SET_SUCCESS"));
    }

    /** Reports the apply as the detail page's "set" action. */
    static void reportThemeApplied() {
        ReportManager.getInstance().report(new PageEvent().setPageType((byte) 2).setOp((byte) 3));
    }

    boolean isNetworkAvailable() {
        return AppUtils.isNetworkAvailable(getContext());
    }

    /**
     * Turns the footer into a tappable retry message; a tap on retryText reaches onClick, which
     * shows the spinner again and calls loadMore.
     */
    void showLoadFailed() {
        loadingRow.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
        retryText.setVisibility(View.VISIBLE);
        retryText.setClickable(true);
        retryText.setText(R.string.h7);
    }

    @Override
    public void onSuccess(Object result) {

        // Result of the installed-themes request made at the end of bindCacheData. The row update
        // is posted through MainHandler rather than done here, and a null list is ignored.
        final List<Theme> themes = (List<Theme>)result;

        if (themes!=null) {
            MainHandler.post(0, new DetailListUpdater(this, themes));
        }
    }

    @Override
    public void onError(Object result) {

    }

    /**
     * Only the XML constructor exists; every view reference is set in onFinishInflate, so the page
     * must be inflated from a layout.
     */
    public ThemeDetail(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundColor(0xff000000);
        // Read from the hosting Activity's intent, so the context must be an Activity or the cast
        // throws.
        if (inlet == null) {
            inlet = ((Activity)getContext()).getIntent().getStringExtra("inlet");
        }
        titleText = (TextView)findViewById(R.id.is);
        backButton = (ImageView)findViewById(R.id.eh);
        // Widen the back button's touch area horizontally
        Rect rect = new Rect();
        backButton.setEnabled(true);
        backButton.getHitRect(rect);
        rect.left -= 24;
        rect.right += 24;
        TouchDelegate delegate = new TouchDelegate(rect, backButton);
        if (View.class.isInstance(backButton.getParent())) {
            ((View) backButton.getParent()).setTouchDelegate(delegate);
        }
        hintIcon = (ImageView)findViewById(R.id.a0p);
        hintIcon.setVisibility(GONE);
        titleBar = findViewById(R.id.a0o);
        titleBar.setClickable(true);
        listView = (PullToRefreshAndLoadMoreListView)findViewById(R.id.a0n);
        listView.setBackgroundColor(Color.WHITE);
        // Pull-to-refresh is off; only load-more is used, driven by the two helper objects set
        // below, which both get this page.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setHeaderResizeEnabled(false);
        listView.setCanLoadMore(true);
        listView.loadMoreHandler = new ThemeDetailRefreshListener(this);
        listView.scrollListener = new ThemeDetailScrollListener(this);

        downloadButton = (TextView)findViewById(R.id.a0u);
        downloadButton.setOnClickListener(this);
        firstActionView = findViewById(R.id.a0t);
        secondActionView = findViewById(R.id.a0s);
        downloadButton.setBackgroundResource(R.drawable.d0);
        firstActionView.setBackgroundResource(R.drawable.d0);
        secondActionView.setBackgroundResource(R.drawable.d0);
        networkErrorView = findViewById(R.id.eb);
        networkErrorView.setBackgroundColor(0xffeeeeee);
        TextView labelText = (TextView)(networkErrorView.findViewById(R.id.lx));
        labelText.setTextColor(this.getResources().getColorStateList(R.drawable.hw));
        networkErrorView.setOnClickListener(this);
        // If offline at inflate time, the list is hidden behind the error view, and tapping that
        // view in onClick retries once the network is back.
        if (!AppUtils.isNetworkAvailable(getContext())) {
            listView.setVisibility(INVISIBLE);
            networkErrorView.setVisibility(VISIBLE);
        }

        Context context = this.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // The header is added as a list header, so it scrolls with the rows; its top is what
        // updateTitleBar measures.
        View header = inflater.inflate(R.layout.fl, null);
        headerView = header;
        header.findViewById(R.id.a0v);
        blurTarget = header.findViewById(R.id.a0w);

        imagePager = (ViewPager)header.findViewById(R.id.a0x);
        ((ThemeDetailViewPager)imagePager).parentGroup = (ViewGroup)blurTarget;
        summaryText = (TextView)header.findViewById(R.id.a10);

        indicatorLayout = (LinearLayout) header.findViewById(R.id.a12);
        indicatorLayout.setVisibility(GONE);

        infoText = (TextView)header.findViewById(R.id.a11);
        hintText = (TextView)header.findViewById(R.id.m6);
        descriptionView = header.findViewById(R.id.a13);

        imagePager.setClipToPadding(false);
        int pageMargin = LauncherMainActivity.dpToPx(getContext(), 29.0F);
        imagePager.setPageMargin(pageMargin);

        final Resources resources = getResources();

        final int itemWidth = resources.getDimensionPixelSize(R.dimen.fx);
        // The side padding centres one page of width itemWidth. Example: a 1080 px screen with an
        // 800 px item gives 140 px on each side, and since clipToPadding is false the neighbouring
        // pages show in that space.
        int sideMargin = (resources.getDisplayMetrics().widthPixels - itemWidth) / 2;
        imagePager.setPadding(sideMargin, 0, sideMargin, 0);
        // onGlobalLayout removes this listener on its first call, so the setup there runs once per
        // attach.
        imagePager.getViewTreeObserver().addOnGlobalLayoutListener(this);

        ((ListView)listView.refreshableView).addHeaderView(header);

        // Footer with three states (spinner, retry text, loading row), switched by
        // showLoadComplete, showLoadFailed and bindCacheData.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.fm, null);
        loadingProgress = (ProgressBar) footerView.findViewById(R.id.a14);
        SpinnerDrawable drawable = new SpinnerDrawable(getContext(),1);
        loadingProgress.setIndeterminateDrawable(drawable);
        retryText = (TextView) footerView.findViewById(R.id.a15);
        loadingRow = footerView.findViewById(R.id.a16);

        footerRetryView = footerView.findViewById(R.id.a18);
        footerRetryView.setOnClickListener(this);
        retryText.setOnClickListener(this);
        listView.setLoadMoreView(footerView);


        adapter = new ThemeRelativeAdapter(this.getContext(), items, this);
        adapter.dataType = "DATA_RELATIVE";

        listView.setAdapter(adapter);
        backButton.setOnClickListener(this);
        fadedBackIcon = getResources().getDrawable(R.drawable.tz);
        opaqueBackIcon = getResources().getDrawable(R.drawable.wm);
        setOnTouchListener(new ConsumeTouchListener());

        // Reports the page opening as page type 2, op 1; this class also reports op 3 for download
        // or apply and op 4 for back.
        ReportManager.getInstance().report(new PageEvent().setPageType((byte)2).setOp((byte) 1));


    }

    /**
     * Keeps RGB and scales alpha. Example: white (alpha 255) with ratio 0.4 gives alpha 102, and
     * ratio 0 gives a fully transparent colour.
     */
    static int blendColor(final int color, float ratio) {
        return Color.argb(Math.round(Color.alpha(color) * ratio), Color.red(color), Color.green(color),
                Color.blue(color));
    }

    /**
     * Fetches the first page of related themes for theme.getId(); the callback is tagged LoadCache
     * so its result is told apart from a load-more result.
     */
    public final void loadCache() {
        loadCacheCallback = new DetailDataCallback(this, BaseDataManager.RequestType.LoadCache);
        ThemeDataManager.getInstance().requestData(loadCacheCallback, BaseDataManager.RequestType.LoadCache, theme.getId());
    }

    /**
     * Does nothing while the list is empty, so the first page has to come from loadCache.
     */
    final void loadMore() {
        if (items!=null&&items.size()>0) {
            loadMoreCallback = new DetailDataCallback(this, BaseDataManager.RequestType.LoadMore);
            ThemeDataManager.getInstance().requestData(loadMoreCallback, BaseDataManager.RequestType.LoadMore, theme.getId());
        }
    }

    /**
     * End-of-list state: spinner and retry hidden, retry no longer tappable, loading row and
     * footer shown.
     */
    final void showLoadComplete() {
        loadingProgress.setVisibility(View.GONE);
        retryText.setVisibility(View.GONE);
        retryText.setClickable(false);
        loadingRow.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != imagePager) {
            removeLayoutListener(imagePager, this);
        }
    }

    private static void removeLayoutListener(final View view, final ViewTreeObserver.OnGlobalLayoutListener victim) {
        // removeOnGlobalLayoutListener exists from API 16; older devices use the deprecated
        // removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(victim);
        } else {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(victim);
        }
    }

    @Override
    public boolean getPendingTransition() {
        return true;
    }

    @Override
    public final View getContent() {
        return this;
    }

    @Override
    public final void attach(final LauncherBaseActivity container) {
        this.container = container;
    }


    @Override
    public final void onShow() {

    }

    @Override
    public final void onHide() {


    }

    @Override
    public final void onActivityPause() {
        lastFlag.equals("0");
    }

    /**
     * Clears preview image references and pending handler messages before removing all children.
     */
    @Override
    public final void onRemove() {
        imageViews.clear();
        if (mHandler != null) {
            mHandler.removeMessages(0);
            mHandler.removeMessages(1);
        }
        items.size();
        this.removeAllViews();
    }

    @Override
    public final boolean consumeBack() {
        return false;
    }

    @Override
    public void onClick(final View v) {
        // The branches are tested in order, so an ImageView that has one of the listed ids is
        // handled by its id branch, not by the preview branch at the end.
        final int id = v.getId();
        if (id == R.id.eh) {
            container.onBackPressed();
            ReportManager.getInstance().report(new PageEvent().setPageType((byte)2).setOp((byte) 4));
        } else if (id == R.id.a0u) {
            LauncherHelper.launch(this.getContext(), theme.getUrl(), "_bt");
            ReportManager.getInstance().report(new PageEvent().setPageType((byte)2).setOp((byte) 3));
        } else if (id == R.id.a15) { // load more
            loadingProgress.setVisibility(View.VISIBLE);
            retryText.setVisibility(View.GONE);
            loadMore();
        } else if (id == R.id.a04) {
            openThemeFromView(v.findViewById(R.id.a06), true);
        } else if (id == R.id.a0h) {
            openThemeFromView(v.findViewById(R.id.a0j), true);
        } else if (id == R.id.a0a) {
            openThemeFromView(v.findViewById(R.id.a0c), true);
        } else if (id == R.id.a00 || id == R.id.a0d || id == R.id.a07) {
            openThemeFromView(v, false);
        } else if (id == R.id.eb) {
            if (AppUtils.isNetworkAvailable(this.getContext())) {
                listView.setVisibility(View.VISIBLE);
                networkErrorView.setVisibility(View.GONE);
                loadCache();
                addPageListener();
            }
        } else if (v instanceof ImageView) {
            int index = this.imageViews.indexOf(v);

            ThemeLargerImageDetail detailView = new ThemeLargerImageDetail(this.getContext());
            if (this.theme instanceof ZipTheme) {
                final List<String> previewUrls = this.theme.getPreViewImageUrls();
                detailView.diyMode = true;
                detailView.mPackageName = "DIY";
                detailView.diyUrls.addAll(previewUrls);
                detailView.imageCount = detailView.diyUrls.size();
                detailView.pager.setCurrentItem(index);
                detailView.pagerAdapter.notifyDataSetChanged();
            } else if (this.status == ThemeStatus.LOCAL_THEME) {
                String packageName = this.theme.getPackageName();
                List<Integer> ids = this.previewImageIds;
                detailView.localMode = true;
                detailView.mPackageName = packageName;
                detailView.imageIds.addAll(ids);
                detailView.imageCount = detailView.imageIds.size();
                detailView.pager.setCurrentItem(index);
                detailView.pagerAdapter.notifyDataSetChanged();
            } else {
                final List<String> previewUrls = this.previewUrls;
                detailView.localMode = false;
                detailView.netUrls.addAll(previewUrls);
                detailView.imageCount = detailView.netUrls.size();
                detailView.pager.setCurrentItem(index);
                detailView.pagerAdapter.notifyDataSetChanged();
            }
            // Shows the large-image page on top of this one; that page turns full screen in its
            // onShow.
            container.pushPage(detailView);
            this.lastFlag.equals("0");
        }
    }

    /**
     * Clicks less than 1000 ms after the last launch are ignored. Example: a launch at 5000, then
     * taps at 5600 (ignored) and 6100 (accepted). The absolute value lets clicks pass again if the
     * clock moves back. lastClickTime changes only when a theme was found. With isRowView the
     * view's tag must be a Theme; otherwise a row holder is resolved by id, with a00 giving left,
     * a07 right and any other id mid.
     */
    private void openThemeFromView(View view, boolean isRowView) {
        if (Math.abs(lastClickTime - System.currentTimeMillis()) > 1000) {
            Theme theme = null;
            if (isRowView) {
                theme = (Theme)view.getTag();
            } else {
                final Object tag = view.getTag();
                if (tag instanceof ThemeCommonRowHolder) {
                    if (view.getId() == R.id.a00) {
                        theme = ((ThemeCommonRowHolder)tag).leftTheme;
                    } else if (view.getId() == R.id.a07) {
                        theme = ((ThemeCommonRowHolder)tag).rightTheme;
                    } else {
                        theme = ((ThemeCommonRowHolder)tag).midTheme;
                    }
                } else if (tag instanceof Theme) {
                    theme = (Theme)tag;
                }
            }
            if (theme != null) {
                // exitRequested is cleared before the launch, and the activity is then finished.
                container.exitRequested = false;
                LauncherHelper.launch(this.getContext(), theme.getUrl(), null);
                container.finish();
                theme.getPackageName();
                lastClickTime = System.currentTimeMillis();
            }

        }
    }


    @Override
    public void onGlobalLayout() {
        removeLayoutListener(imagePager, this);
        addPageListener();

        scrollStart = headerView.getTop();
        scrollRange = Math.abs(descriptionView.getTop() - scrollStart) - titleBar.getHeight();
        scrollRange = Math.max(scrollRange, 1);
    }

    /**
     * Each call builds a fresh adapter, replacing the old one; it is called from the first layout
     * and from the network retry.
     */
    private void addPageListener() {
        pageListener = new ThemeDetailAdapter(this);
        imagePager.setAdapter(pageListener);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            final Context context = getContext();
            if (context instanceof LauncherBaseActivity) {
                final LauncherBaseActivity activity = (LauncherBaseActivity)context;
                activity.onBackPressed();
            }
        }
    }

    /**
     * Expects a ThemeCacheAbles. When more data exists, the spinner shows and triggerLoadMore
     * starts the next page, so pages keep loading while hasMore stays true. isNextData false
     * replaces the rows, and true appends to them.
     */
    public final void bindCacheData(CacheAbles cacheData, boolean isNextData) {

        {
            ThemeCacheAbles themeCache = cacheData instanceof ThemeCacheAbles ? (ThemeCacheAbles) cacheData : null;
            hasMore = themeCache.hasMoreData();
            if (!hasMore) {
                showLoadComplete();
            } else {
                loadingProgress.setVisibility(View.VISIBLE);
                retryText.setVisibility(View.GONE);
                retryText.setClickable(false);
                loadingRow.setVisibility(View.GONE);
                listView.triggerLoadMore();
            }

            // The hint appears only when data arrives into an empty list, and it is checked before
            // the rows are cleared, so a replacing bind over existing rows does not show it again.
            if (items.size()==0) {
                if (cacheData.getData()!=null&&cacheData.getData().size()>0) {
                    hintText.setVisibility(View.VISIBLE);
                }
            }


            List dataThemes = cacheData.getData();
            if (!isNextData) {
                items.clear();
            }
            // With no rows and no new data, the adapter is only told to refresh.
            if (items.size()==0&&(dataThemes==null||dataThemes.size()==0)) {
                adapter.notifyDataSetChanged();
            } else {
                ThemeCommonAdapter.distributeThemes(items,dataThemes);
                adapter.notifyDataSetChanged();
            }
        }
        {
            // After every bind, local themes are requested. They come back through onSuccess on
            // this page.
            ThemeDataManager.getInstance().loadLocalThemes(this);
        }
    }

    /**
     * setBackground exists from API 16; older devices use the deprecated setBackgroundDrawable.
     */
    static void setBackgroundCompat(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * 主题详情状态
     */
    public enum ThemeStatus {
        /**
         * 本地主题信息
         */
        LOCAL_THEME,
        /**
         * 网络获得，并已下载
         */
        THEME_HASLOCAL,
        /**
         * 网络获得，未下载
         */
        THEME_NETLOCAL
    }
}
