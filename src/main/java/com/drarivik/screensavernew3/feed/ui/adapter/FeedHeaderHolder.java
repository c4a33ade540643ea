/*
 * Runs the feed's header row: it finds the RecyclerView and its container, attaches scroll,
 * recycler and pre-draw listeners, and wires a scroll-to-top button. It also uses cloud config and
 * stored timestamps to decide whether to show a lottery gif entrance. Four views inside headerView
 * are mirrored by views in rootView, found through resIdTable. syncHeaderViews copies their state
 * and caches start and target rects, and updateSlideOffset moves and scales the copies between
 * those rects as progress runs from 0 to 1. rootView is set only in prepare, so both view methods
 * do nothing before it runs.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnDrawListener;
import android.view.ViewTreeObserver.OnGlobalFocusChangeListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.ViewTreeObserver.OnScrollChangedListener;
import android.view.ViewTreeObserver.OnTouchModeChangeListener;
import android.view.ViewTreeObserver.OnWindowAttachListener;
import android.view.ViewTreeObserver.OnWindowFocusChangeListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.dalnevex.CloudConfigReader;
import com.cmcm.lotterysdk.ui.widget.LotteryEntranceView;
import com.github.clans.fab.FloatingActionButton;
import com.drarivik.screensavernew.report.ReportManager;
import com.drarivik.screensavernew.report.event.FinishReport;
import com.drarivik.screensavernew.util.DisplayUtils;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.screensavernew3.sideslipwidget.BatteryView;
import com.drarivik.screensavershared.base.BatteryConfigManager;
import com.drarivik.screensavershared.base.BatteryUtils;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.ixvatra.security.AppContext;
import com.ixvatra.security.widget.gif.GifImageView;
import com.talvelor.util.ViewLocationUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FeedHeaderHolder extends FeedViewHolder implements VisibilityListener {
    /**
     * One row per mirrored header item. Column 0 is looked up inside headerView. Column 1 is the
     * moving copy in rootView. Column 2 is the view whose rect becomes the move target in
     * syncHeaderViews. Column 3 is the text shown or faded in updateSlideOffset.
     */
    private static int[][] resIdTable = new int[][]{{R.id.vt, R.id.v8, R.id.uo, R.id.uu},
            {R.id.vv, R.id.v9, R.id.uq, R.id.uv},
            {R.id.vr, R.id.v6, R.id.um, R.id.us},
            {R.id.vs, R.id.v7, R.id.un, R.id.ut}};

    /**
     * For each row, slot 0 holds the header view's rect and slot 1 the target rect, both in
     * rootView coordinates. syncHeaderViews must fill them before updateSlideOffset interpolates
     * with a nonzero progress.
     */
    private Rect[][] cachedRects;
    public ViewGroup headerView;

    /**
     * The RecyclerView's grandparent, set once in prepare; the lookups of columns 1 to 3 go
     * through it.
     */
    private ViewGroup rootView;
    public RecyclerView recyclerView;
    /**
     * The last progress applied by updateSlideOffset; a call with the same value is skipped unless
     * forced.
     */
    float slideOffset;
    FrameLayout lotteryContainer;

    FloatingActionButton fab;
    boolean visible = false;
    ScreenSaverPrefs prefs;
    int lotteryState = 1;
    private LotteryEntranceView lotteryEntrance;
    GifImageView lotteryGifView;

    /**
     * Each listener gets every applied progress value, in the order added, before any view is
     * moved.
     */
    public final List<ProgressListener> listeners = new ArrayList<ProgressListener>();

    private RecyclerView.RecyclerListener childAttachListener = new FeedHeaderRecycleListener(this);
    boolean pendingLayout = false;

    private android.support.v7.widget.RecyclerView.OnScrollListener scrollListener = new FeedHeaderScrollListener(this);

    Runnable preDrawRunnable = new PositionOptimizerTask(this);

    public IdleCallback pageListener = new IdlePositionCallback(this);

    /**
     * Builds a 4 by 4 grid of empty Rects once, and again only if the outer length is not 4.
     * Existing Rects are kept so syncHeaderViews can write into them in place.
     */
    private void ensureRectCache() {
        if (cachedRects == null || cachedRects.length != 4) {
            cachedRects = new Rect[4][resIdTable[0].length];
            for (int x = 0; x < cachedRects.length; x++) {
                for (int y = 0; y < cachedRects[0].length; y++) {
                    cachedRects[x][y] = new Rect();
                }
            }
        }
    }

    public FeedHeaderHolder(View itemView) {
        super(itemView);
        ensureRectCache();
        this.prefs = ScreenSaverPrefs.getInstance(DependenceHolder.instance.getAppContext());
    }

    /**
     * Returns this so several listeners can be added in one chained expression.
     */
    public final FeedHeaderHolder addProgressListener(ProgressListener listener) {
        listeners.add(listener);
        return this;
    }

    @Override
    public final void setVisible(boolean visible) {
        // If the RecyclerView is not yet known, the work waits for a pre-draw listener on the item
        // view; otherwise prepare runs now. Each call registers another listener or runs prepare
        // again.
        this.visible = visible;
        if (recyclerView == null) {
            registerTreeObserver(itemView, new LayoutPreDrawListener(this));
        } else {
            prepare();
        }
    }

    private <T extends View> T findHeaderView(int id) {
        return headerView.findViewById(id);
    }

    /**
     * Attaches the list listeners, finds rootView and the scroll-to-top button, then runs the
     * lottery entrance checks; any early return below skips only the lottery part.
     */
    final void prepare() {
        if (recyclerView == null) {
            // The list is taken from the item view's parent, so the holder must already be
            // attached for it to be found.
            if (itemView.getParent() instanceof RecyclerView) {
                recyclerView = (RecyclerView) itemView.getParent();
            }
        }

        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
            recyclerView.setRecyclerListener(childAttachListener);

            // If the first visible child is a header holder, the header is made fully opaque.
            if (recyclerView.getChildCount() > 0) {
                View child = recyclerView.getChildAt(0);
                if (child != null) {
                    RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
                    if (vh instanceof FeedHeaderHolder) {
                        headerView.setAlpha(1);
                    }
                }
            }

            if (rootView == null) {
                // rootView is the RecyclerView's grandparent, cast to ViewGroup, and once set it
                // is kept.
                rootView = (ViewGroup) recyclerView.getParent().getParent();
            }
            registerTreeObserver(recyclerView, new PositionPreDrawListener(this));
        }

        // rootView must be set by this point, which happens only after a RecyclerView has been
        // found.
        fab = (FloatingActionButton) rootView.findViewById(R.id.vb);
        fab.setOnClickListener(new ScrollToTopClickListener(this));

        FrameLayout root = (FrameLayout) rootView.findViewById(R.id.mj);
        if (root != null) {
            // The lottery switch defaults to 0 (off), and show_days and interval each default to
            // 1.
            Integer d = Integer.valueOf(1);
            int enable = CloudConfigReader.getInt("screensaverspinlottery",
                    "spin_lottery_switch", 0);
            d = Integer.valueOf(1);
            int showDays = CloudConfigReader.getInt("screensaverspinlottery", "show_days", d
                    .intValue());
            d = Integer.valueOf(1);
            int interval = CloudConfigReader.getInt("screensaverspinlottery", "interval", d
                    .intValue());

            long lastShownTime = DependenceHolder.instance.getLong("spin_giftbox_last_show_time", 0);
            boolean c = false;
            // The entrance shows for showDays after the stored time, then stays hidden for
            // interval days, then shows again and the stored time restarts. With 1 and 1: at 12h
            // it shows, at 30h it is hidden, and at 50h it shows and the time resets.
            if (enable != 0) {
                long curTime = System.currentTimeMillis();
                // The first pass with no stored time shows the entrance and starts the cycle now.
                if (lastShownTime == 0) {
                    c = true;
                    DependenceHolder.instance.putLong("spin_giftbox_last_show_time", curTime);
                } else {
                    if (curTime - lastShownTime > showDays * 24 * 60 * 60 * 1000L) {
                        if (curTime - lastShownTime > (showDays + interval) * 24 * 60 * 60 * 1000L) {
                            c = true;
                            DependenceHolder.instance.putLong("spin_giftbox_last_show_time", curTime);
                        }
                    } else {
                        c = true;
                    }

                }
            }
            // Returning here leaves the container's visibility as it was.
            if (!c) {
                Log.d("FeedHeaderHolder", "Don't show the lottery entrance!!!");
                return;
            } else {
                // The container lookup, the FinishReport and the click listener happen only on the
                // call that first finds the container.
                if (lotteryContainer == null) {
                    lotteryContainer = (FrameLayout) root.findViewById(R.id.vw);
                    if (lotteryContainer == null) {
                        Log.w("FeedHeaderHolder", "the lottery_container not found!!!");
                        return;
                    }
                    ReportManager.getInstance().report(new FinishReport());

                    lotteryContainer.setOnClickListener(new LotteryClickListener(this));
                }
                if (lotteryContainer != null) {
                    final ScreenSaverPrefs prefs2 = this.prefs;
                    boolean clicked = prefs2.getBoolean("lottery_entrance_clicked", false);

                    // A separate daily cycle decides showClose. If more than a day has passed, the
                    // clicked flag is cleared and showClose is true; otherwise showClose is true
                    // only while the entrance has not been clicked that day.
                    long lastCycle = prefs2.getLong("lottery_entrance_timestamp", 0);
                    long now = System.currentTimeMillis();
                    boolean showClose;
                    // One day is 86,400,000 ms, which fits in an int.
                    if (now - lastCycle > 24 * 60 * 60 * 1000) {
                        prefs2.putLong("lottery_entrance_timestamp", now);
                        prefs2.putBoolean("lottery_entrance_clicked", false);
                        showClose = true;
                    } else {
                        showClose = !clicked;
                    }

                    // Only INVISIBLE is switched to VISIBLE; a GONE container stays gone.
                    if (lotteryContainer.getVisibility() == View.INVISIBLE) {
                        lotteryContainer.setVisibility(View.VISIBLE);
                    }
                    final boolean current_is_big_card = ScreenSaverPrefs
                            .getInstance(AppContext.getContext()).getBoolean(
                                    "current_is_big_card", false);
                    if (lotteryEntrance == null) {
                        lotteryEntrance = new LotteryEntranceView(AppContext
                                .getContext());
                        lotteryContainer.addView(lotteryEntrance);
                        int entraceViewSize;
                        // Big cards use a 45dp view with 5dp padding, and other cards use 33dp
                        // with 3dp.
                        if (current_is_big_card) {
                            entraceViewSize = DisplayUtils.dpToPx(45);
                        } else {
                            entraceViewSize = DisplayUtils.dpToPx(33);
                        }
                        // FrameLayout.addView gave the view default FrameLayout.LayoutParams, so
                        // this cast holds.
                        FrameLayout.LayoutParams entranceParams = (FrameLayout.LayoutParams) lotteryEntrance
                                .getLayoutParams();
                        entranceParams.height = entraceViewSize;
                        entranceParams.width = entraceViewSize;
                        lotteryEntrance.setLayoutParams(entranceParams);

                        int _5Padding;
                        if (current_is_big_card) {
                            _5Padding = DisplayUtils.dpToPx(5);
                        } else {
                            _5Padding = DisplayUtils.dpToPx(3);
                        }
                        lotteryEntrance.setPadding(_5Padding, _5Padding, _5Padding, _5Padding);
                    }

                    // The gif view is created once, centered and stretched to its size (43dp for
                    // big cards, 30dp otherwise), and starts hidden.
                    if (lotteryGifView == null) {
                        lotteryGifView = new GifImageView(AppContext.getContext());
                        lotteryContainer.addView(lotteryGifView);

                        int gifViewSize;
                        if (current_is_big_card) {
                            gifViewSize = DisplayUtils.dpToPx(43);
                        } else {
                            gifViewSize = DisplayUtils.dpToPx(30);
                        }
                        FrameLayout.LayoutParams gifViewParams = (FrameLayout.LayoutParams) lotteryGifView
                                .getLayoutParams();
                        gifViewParams.height = gifViewSize;
                        gifViewParams.width = gifViewSize;
                        gifViewParams.gravity = Gravity.CENTER;
                        lotteryGifView.setLayoutParams(gifViewParams);
                        lotteryGifView.setScaleType(ImageView.ScaleType.FIT_XY);
                        lotteryGifView.setVisibility(View.GONE);
                    }
                    final String gifUrl = DependenceHolder.instance.getLotteryGifUrl();
                    lotteryState = 1;
                    if (lotteryGifView != null) {
                        // The entrance view is stopped, hidden and its field cleared, so the gif
                        // view is the visible one.
                        if (lotteryEntrance != null) {
                            stopLotteryEntrance();
                            lotteryEntrance.setVisibility(View.GONE);
                            lotteryEntrance = null;
                        }
                        lotteryGifView.setVisibility(View.VISIBLE);
                        // post queues the gif load on the UI thread, after the current work, with
                        // the showClose flag and the gif URL.
                        lotteryGifView.post(new GifLoadTask(this, showClose, gifUrl));
                    }
                }
            }
        }
    }

    /**
     * Resets the entrance only while it is visible; otherwise this does nothing.
     */
    final void stopLotteryEntrance() {
        if (lotteryEntrance != null && lotteryEntrance.getVisibility() == View.VISIBLE) {
            lotteryEntrance.reset();
        }
    }

    /**
     * Copies each header view's padding, measured size, text and battery state onto its rootView
     * copy. It then hides the copy and records the start and target rects that updateSlideOffset
     * moves between.
     */
    public final void syncHeaderViews() {
        if (rootView == null || cachedRects == null) {
            return;
        }

        final boolean is_big_card = prefs.getBoolean("current_is_big_card", false);

        for (int index = 0; index < 4; index++) {
            View headerIcon = findHeaderView(resIdTable[index][0]);
            if (headerIcon == null) {
                continue;
            }

            View icon = rootView.findViewById(resIdTable[index][1]);
            View text = rootView.findViewById(resIdTable[index][2]);
            if (icon == null || text == null) {
                continue;
            }

            // On a big card the copies and target views are simply hidden and no rects are
            // recorded.
            if (is_big_card) {
                icon.setVisibility(View.GONE);
                text.setVisibility(View.GONE);
            } else {
                ViewGroup.LayoutParams param = icon.getLayoutParams();
                icon.setPadding(headerIcon.getPaddingLeft(), headerIcon.getPaddingTop(),
                        headerIcon.getPaddingRight(), headerIcon.getPaddingBottom());

                // Layout is requested only when the size really changes, so repeated syncs do not
                // trigger new layout passes.
                if (param.width != headerIcon.getMeasuredWidth()
                        || param.height != headerIcon.getMeasuredHeight()) {
                    param.width = headerIcon.getMeasuredWidth();
                    param.height = headerIcon.getMeasuredHeight();
                    icon.setLayoutParams(param);
                    icon.requestLayout();
                }

                if (headerIcon instanceof TextView && icon instanceof TextView) {
                    ((TextView) icon).setText(((TextView) headerIcon).getText());
                    ((TextView) icon).setAlpha(((TextView) headerIcon).getAlpha());
                    ((TextView) icon).setTextColor(((TextView) headerIcon).getTextColors());
                    ((TextView) icon).getPaint().set(((TextView) headerIcon).getPaint());
                }

                if (headerIcon instanceof BatteryView && icon instanceof BatteryView) {
                    ((BatteryView) icon).setProgress(((BatteryView) headerIcon).getProgress());
                    ((BatteryView) icon).setStatus(((BatteryView) headerIcon).getStatus());
                }

                icon.setVisibility(headerIcon.getVisibility());
                if (headerIcon.getVisibility() == View.VISIBLE) {
                    headerIcon.setAlpha(1f);
                }

                // redefine the cached rects
                icon.setVisibility(View.INVISIBLE);
                // pos and offset are cached Rect objects written in place, so the new values
                // persist for updateSlideOffset.
                Rect pos = cachedRects[index][0];
                Rect offset = cachedRects[index][1];

                final int width = headerIcon.getMeasuredWidth();
                final int height = headerIcon.getMeasuredHeight();

                // pos starts relative to headerView and is shifted by headerView's x and y in
                // rootView, taking the measured size. For example, a 48x48 icon at (10,20) in a
                // headerView at (0,300) gives pos (10,320,58,368).
                ViewLocationUtils.getRelativeRect(rootView, text, offset);
                ViewLocationUtils.getRelativeRect(headerView, headerIcon, pos);

                final int xDelta = (int) ViewLocationUtils.getRelativeX(rootView, headerView);
                final int yDelta = (int) ViewLocationUtils.getRelativeY(rootView, headerView);
                pos.set(pos.left + xDelta, pos.top + yDelta, xDelta + pos.left + width,
                        yDelta + pos.top + height);

                // At rest the copy is moved by the gap between the two views. If the header icon
                // is at x 40 and the copy at x 100, the copy's translation drops by 60.
                if (slideOffset == 0f) {
                    ViewGroup root = rootView;

                    float x1 = ViewLocationUtils.getRelativeX(root, headerIcon);
                    float y1 = ViewLocationUtils.getRelativeY(root, headerIcon);
                    float x2 = ViewLocationUtils.getRelativeX(root, icon);
                    float y2 = ViewLocationUtils.getRelativeY(root, icon);

                    icon.setTranslationX(x1 - x2 + icon.getTranslationX());
                    icon.setTranslationY(y1 - y2 + icon.getTranslationY());
                }
            }
        }
    }

    /**
     * True only when item 0 is the first visible item and its top is at 0. The layout manager must
     * be a LinearLayoutManager.
     */
    static boolean isAtTop(RecyclerView view) {
        if (view == null) {
            return false;
        }

        LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
        int first = manager.findFirstVisibleItemPosition();
        View firstView = manager.findViewByPosition(first);
        int top = firstView.getTop();
        return (first == 0 && top == 0);
    }

    /**
     * Drives the header collapse animation: progress 0 means the header is at rest and 1 means
     * fully moved. Big cards are ignored.
     */
    public final void updateSlideOffset(boolean force, float progress) {
        if (prefs.getBoolean("current_is_big_card", false)) {
            return;
        }

        if (force || progress != slideOffset) {
            if (rootView != null) {

                Iterator<ProgressListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    iterator.next().onProgress(progress);
                }

                BatteryConfigManager.getInstance(AppContext.getContext());
                final int cardType = BatteryConfigManager.getActiveTableSource();
                boolean battery = BatteryUtils.shouldShowBatteryCard();

                for (int index = 0; index < 4; index++) {
                    View icon = rootView.findViewById(resIdTable[index][1]);
                    View text = rootView.findViewById(resIdTable[index][3]);
                    if (icon == null || text == null) {
                        continue;
                    }

                    Rect from = cachedRects[index][0];
                    Rect to = cachedRects[index][1];
                    // The copy moves the fraction progress of the way between centers, starting
                    // from the header rect's corner. From center x 50 to 250 with left 0, progress
                    // 0.5 gives x 100.
                    float iconXDelta = (to.centerX() - from.centerX()) * progress;
                    float iconYDelta = (to.centerY() - from.centerY()) * progress;

                    // Scale goes linearly from 1 to the target/start size ratio. With a width of
                    // 100 to 50 at progress 0.5 this gives 0.75. The start rect needs a nonzero
                    // size.
                    final float scaleX = 1 - (1 - (float) to.width() / from.width()) * progress;
                    final float scaleY = 1 - (1 - (float) to.height() / from.height()) * progress;
                    float iconXFinal = from.left + iconXDelta;
                    float iconYFinal = from.top + iconYDelta;
                    // 仅在卡片类型为 0 或 4 且显示电池卡片时只做渐显
                    if (cardType != 0 && cardType != 4 || !battery) {
                        // do animation
                        icon.animate().cancel();
                        icon.setScaleX(scaleX);
                        icon.setScaleY(scaleY);
                        icon.setTranslationX(iconXFinal);
                        icon.setTranslationY(iconYFinal);

                        View headerIcon = findHeaderView(resIdTable[index][0]);
                        // At 1 the copy hides and the target text shows. At 0 the copy hides and
                        // the header view returns. In between, the copy shows while the header
                        // view is transparent and the text hidden.
                        if (progress == 1.0f) {
                            icon.setVisibility(View.INVISIBLE);
                            text.setAlpha(1);
                            if (headerIcon != null && headerIcon.getVisibility() == View.VISIBLE) {
                                text.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (progress == 0) {
                                icon.setVisibility(View.INVISIBLE);
                                if (headerIcon != null) {
                                    headerIcon.setAlpha(1);
                                }
                            } else {
                                if (headerIcon != null && headerIcon.getVisibility() == View.VISIBLE) {
                                    icon.setVisibility(View.VISIBLE);
                                }
                                if (headerIcon != null) {
                                    headerIcon.setAlpha(0);
                                }
                            }
                            text.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // Fade-only branch: the text alpha follows progress directly, with
                        // negative values clamped to 0.
                        text.setAlpha(progress > 0 ? progress : 0);
                        text.setVisibility(View.VISIBLE);
                    }
                }

                View timeView = rootView.findViewById(R.id.ux);
                // These views fade three times faster than progress: at 0.2 the alpha is 0.4, and
                // from 1/3 on it is 0.
                final float alpha = 1 - 3 * progress;
                timeView.setAlpha(alpha > 0 ? alpha : 0);

                rootView.findViewById(R.id.uy).setAlpha(alpha > 0 ? alpha : 0);
                rootView.findViewById(R.id.v2).setAlpha(alpha > 0 ? alpha : 0);

                View desc = rootView.findViewById(R.id.v4);
                View batteryIcon = rootView.findViewById(R.id.v1);
                if (cardType != 0 && cardType != 4 || !battery) {
                    // The battery icon slides up to 34dp right at progress 1, so 17dp at 0.5.
                    float translationX = progress * DisplayUtils.dpToPx(34);
                    batteryIcon.setTranslationX(translationX);
                    desc.setAlpha(0);
                } else {
                    batteryIcon.setTranslationX(0);
                    desc.setAlpha(progress > 0 ? progress : 0);
                }

                // slideOffset is updated only after this call, so inside syncHeaderViews it still
                // holds the previous progress.
                if (progress == 0) {
                    syncHeaderViews();
                }
                slideOffset = progress;
            }
        }
    }

    /**
     * Adds the object for every ViewTreeObserver listener type it implements, gated by the API
     * level each add method needs. The object must be an OnPreDrawListener, because that cast is
     * unconditional.
     */
    private static void registerTreeObserver(View view, Object observer) {
        if (view != null) {
            final ViewTreeObserver vto = view.getViewTreeObserver();
            vto.addOnPreDrawListener((OnPreDrawListener) observer);
            if (Build.VERSION.SDK_INT >= 16) {
                if (observer instanceof OnDrawListener) {
                    vto.addOnDrawListener((OnDrawListener) observer);
                }
            }
            if (observer instanceof OnGlobalLayoutListener) {
                vto.addOnGlobalLayoutListener((OnGlobalLayoutListener) observer);
            }
            if (observer instanceof OnGlobalFocusChangeListener) {
                vto.addOnGlobalFocusChangeListener((OnGlobalFocusChangeListener) observer);
            }
            if (Build.VERSION.SDK_INT >= 18) {
                // A NoClassDefFoundError here is printed and registration of the other types
                // continues.
                try {
                    if (observer instanceof OnWindowFocusChangeListener) {
                        vto.addOnWindowFocusChangeListener((OnWindowFocusChangeListener) observer);
                    }
                } catch (java.lang.NoClassDefFoundError e) {
                    e.printStackTrace();
                }
            }
            if (Build.VERSION.SDK_INT >= 18) {
                if (observer instanceof OnWindowAttachListener) {
                    vto.addOnWindowAttachListener((OnWindowAttachListener) observer);
                }
            }
            if (observer instanceof OnTouchModeChangeListener) {
                vto.addOnTouchModeChangeListener((OnTouchModeChangeListener) observer);
            }
            if (observer instanceof OnScrollChangedListener) {
                vto.addOnScrollChangedListener((OnScrollChangedListener) observer);
            }
        }
    }

    /**
     * Remove various listeners, by cleaning separate listeners
     *
     * @param view     Root view for the ViewTreeObserver
     * @param observer The listeners to remove
     */
    public static void unregisterTreeObserver(View view, Object observer) {
        // Mirrors registerTreeObserver, but skips a null observer and does not require a pre-draw
        // listener.
        if (view != null && observer != null) {
            final ViewTreeObserver vto = view.getViewTreeObserver();
            if (observer instanceof OnPreDrawListener) {
                vto.removeOnPreDrawListener((OnPreDrawListener) observer);
            }
            if (Build.VERSION.SDK_INT >= 16) {
                if (observer instanceof OnDrawListener) {
                    vto.removeOnDrawListener((OnDrawListener) observer);
                }
            }
            // Global-layout listeners are removed only on API 16 and later.
            if (Build.VERSION.SDK_INT >= 16) {
                if (observer instanceof OnGlobalLayoutListener) {
                    vto.removeOnGlobalLayoutListener((OnGlobalLayoutListener) observer);
                }
            }
            if (observer instanceof OnGlobalFocusChangeListener) {
                vto.removeOnGlobalFocusChangeListener((OnGlobalFocusChangeListener) observer);
            }
            if (Build.VERSION.SDK_INT >= 18) {
                if (observer instanceof OnWindowFocusChangeListener) {
                    vto.removeOnWindowFocusChangeListener((OnWindowFocusChangeListener) observer);
                }
            }
            if (Build.VERSION.SDK_INT >= 18) {
                if (observer instanceof OnWindowAttachListener) {
                    vto.removeOnWindowAttachListener((OnWindowAttachListener) observer);
                }
            }
            if (observer instanceof OnTouchModeChangeListener) {
                vto.removeOnTouchModeChangeListener((OnTouchModeChangeListener) observer);
            }
            if (observer instanceof OnScrollChangedListener) {
                vto.removeOnScrollChangedListener((OnScrollChangedListener) observer);
            }
        }
    }
}
