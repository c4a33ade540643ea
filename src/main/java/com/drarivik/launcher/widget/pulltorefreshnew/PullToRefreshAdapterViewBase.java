/*
 * Adds AbsListView behaviour to the pull-to-refresh base. The class registers itself as the list's
 * scroll listener, handles each event and then forwards it to an optional scrollListener. While a
 * load-more listener is set, it fires that listener when a scroll nears the end. It also hosts an
 * empty view inside the refreshable view's wrapper frame. Header and footer indicator views live
 * in the same wrapper: they are added or removed whenever the mode or the showIndicator flag
 * changes. Their visibility is updated on scroll, refresh and reset, based on isRefreshing and
 * whether the list is at its start or end.
 */
package com.drarivik.launcher.widget.pulltorefreshnew;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.launcher.widget.pulltorefreshnew.internal.EmptyViewAware;
import com.drarivik.launcher.widget.pulltorefreshnew.internal.IndicatorLayout;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView>
        extends PullToRefreshBase<T> implements AbsListView.OnScrollListener {

    /**
     * The list's single listener slot is taken by this class, so callers register here instead. It
     * receives every event after this class has handled it.
     */
    public AbsListView.OnScrollListener scrollListener;
    
    /**
     * The value is -1 until the first state change. Because -1 differs from SCROLL_STATE_IDLE, a
     * load-more can fire before any state has been reported.
     */
    private int lastScrollState = -1;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
        ((AbsListView) refreshableView).setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((AbsListView) refreshableView).setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode) {
        super(context, mode);
        ((AbsListView) refreshableView).setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
        ((AbsListView) refreshableView).setOnScrollListener(this);
    }

    /**
     * Gets whether an indicator graphic should be displayed when the View is scrolled to the end.
     * 
     * @return true if the indicator will be displayed.
     */
    public boolean getShowIndicator() {
        return showIndicator;
    }

    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                         final int totalItemCount) {
        if (loadMoreListener != null) {
            // Being one item short of the end already counts as the bottom. For example, with 20
            // items, first 12 and 7 visible, 19 >= 19 gives true. An empty list never counts as
            // the bottom.
            atBottom = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            // When the whole list fits on screen, no load-more fires, so a short list does not
            // load more just by being laid out.
            boolean atTop = firstVisibleItem == 0 && visibleItemCount == totalItemCount;

            // Requiring a non-idle state limits load-more to scrolls the user is driving or
            // flinging, rather than to layout passes while the list is at rest.
            if (loadMoreListener != null && atBottom
                    && lastScrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !atTop) {
                loadMoreListener.onLoadMore();
            }
        }

        // Apply the indicator, if we're allowed
        if (getShowIndicatorInternal()) {
            updateIndicatorVisibility();
        }

        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        // The state is stored before forwarding, so the next onScroll sees it.
        lastScrollState = scrollState;
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public void setAdapter(final ListAdapter adapter) {
        ((AbsListView) refreshableView).setAdapter(adapter);
    }

    /**
     * Set the drawable used for the divider. Only works when using {@link ListView}.
     * 
     * @param drawable - Drawable to display.
     */
    public final void setDivider(final Drawable drawable) {
        if (refreshableView instanceof ListView) {
            ((ListView) refreshableView).setDivider(drawable);
        }
    }

    private View emptyView;
    private boolean fixedEmptyView = true;

    /**
     * Moves the view out of any former parent and converts its LayoutParams to FrameLayout params.
     * A LinearLayout gravity is kept, any other params are centred, and a view without params is
     * added with defaults. The view is then handed to the list. Passing null adds nothing but
     * still passes null on to the list.
     */
    public final void setEmptyView(View newEmptyView) {
        // 准备emptyView布局参数
        FrameLayout refreshViewWrapper = refreshableViewWrapper;
        if (null != newEmptyView) {
            // A clickable view consumes touches on itself instead of letting them fall through to
            // views beneath it.
            newEmptyView.setClickable(true);

            ViewParent newEmptyViewParent = newEmptyView.getParent();
            if (null != newEmptyViewParent && newEmptyViewParent instanceof ViewGroup) {
                ((ViewGroup) newEmptyViewParent).removeView(newEmptyView);
            }

            // We need to convert any LayoutParams so that it works in our FrameLayout
            ViewGroup.LayoutParams lp = newEmptyView.getLayoutParams();
            FrameLayout.LayoutParams flp = null;
            if (null != lp) {
                flp = new FrameLayout.LayoutParams(lp);
                if (lp instanceof LinearLayout.LayoutParams) {
                    flp.gravity = ((LinearLayout.LayoutParams) lp).gravity;
                } else {
                    flp.gravity = Gravity.CENTER;
                }
            }

            if (null != flp) {
                refreshViewWrapper.addView(newEmptyView, flp);
            } else {
                refreshViewWrapper.addView(newEmptyView);
            }
        }

        // 添加EmptyView到ListView
        try {
            if (this.refreshableView instanceof EmptyViewAware) {
                ((EmptyViewAware) this.refreshableView).setEmptyViewInternal(newEmptyView);
            } else {
                ((AbsListView) this.refreshableView).setEmptyView(newEmptyView);
            }

            // The view is recorded only when the list accepted it. If the call throws, the
            // exception is swallowed and the previous emptyView stays in place for
            // onScrollChanged.
            emptyView = newEmptyView;
        } catch (Exception e) {
        }
    }

    /**
     * 设置Scroll emptyView
     * 
     * @param isFixed 是否固定emptyView的位置
     */
    public final void setScrollEmptyView(boolean isFixed) {
        // The default is true. With false, onScrollChanged shifts the empty view's content by the
        // negated scroll offset.
        fixedEmptyView = isFixed;
    }

    /**
     * Sets whether an indicator graphic should be displayed when the View is in a state where a Pull-to-Refresh can
     * happen. This is usually when the Header/Footer Views are completely scrolled out of view.
     * 
     * @param showIndicator - true if the indicator should be shown.
     */
    public void setShowIndicator(final boolean showIndicator) {
        this.showIndicator = showIndicator;

        // Applies the new flag at once, creating or removing indicator views to match.
        if (getShowIndicatorInternal()) {
            // If we're set to Show the Indicator, add it's views
            updateIndicatorLayouts();
        } else {
            // If not, then lets remove any views
            removeIndicatorLayouts();
        }
    }

    @Override
    protected void onPullToRefresh() {
        super.onPullToRefresh();
        // Update Indicators views so they match the current mode
        if (getShowIndicatorInternal()) {
            // Only the indicator for the side currently being pulled changes its label.
            switch (currentMode) {
                case PULL_FROM_END:
                    footerIndicator.pullToRefresh();
                    break;
                case PULL_FROM_START:
                    headerIndicator.pullToRefresh();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onRefreshing(final boolean doScroll) {
        super.onRefreshing(doScroll);
        // Only Hide the indicators
        if (getShowIndicatorInternal()) {
            // isRefreshing is true here, so updateIndicatorVisibility hides both indicators.
            updateIndicatorVisibility();
        }
    }

    @Override
    protected void onReleaseToRefresh() {
        super.onReleaseToRefresh();
        // Update Indicators views so they match the current mode
        if (getShowIndicatorInternal()) {
            switch (currentMode) {
                case PULL_FROM_END:
                    footerIndicator.releaseToRefresh();
                    break;
                case PULL_FROM_START:
                    headerIndicator.releaseToRefresh();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Only Hide the indicators
        if (getShowIndicatorInternal()) {
            // After a reset, each indicator shows again if its side is ready to pull.
            updateIndicatorVisibility();
        }
    }

    @Override
    protected void loadStyledAttributes(final TypedArray a) {
        // Load Attributes
        showIndicator = a.getBoolean(22, false);
    }

    /**
     * @return true if the Adapter View is ready to pull from the start
     */
    @Override
    protected final boolean isReadyForPullStart() {
        // A missing or empty adapter always counts as ready. Otherwise the first visible position
        // must be 0 or 1, and its child's top must not lie above the list's top.
        Adapter adapter = ((AbsListView) this.refreshableView).getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        if (((AbsListView) this.refreshableView).getFirstVisiblePosition() <= 1) {
            final View firstVisibleChild = ((AbsListView) this.refreshableView).getChildAt(0);
            if (firstVisibleChild != null) {
                return firstVisibleChild.getTop() >= ((AbsListView) this.refreshableView).getTop();
            }
        }

        return false;
    }

    /**
     * @return true if the Adapter View is ready to pull from the end
     */
    @Override
    protected final boolean isReadyForPullEnd() {
        Adapter adapter = ((AbsListView) this.refreshableView).getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // For example, 20 items give bottomItemPos 19. A last visible position of 18 or 19 passes,
        // and with first visible 12 and last 19 the child index is 7.
        final int bottomItemPos = ((AbsListView) this.refreshableView).getCount() - 1;

        // The last visible item may be one before the bottom item; getBottom() is checked below.
        final int lastVisiblePosition = ((AbsListView) this.refreshableView).getLastVisiblePosition();

        if (lastVisiblePosition >= bottomItemPos - 1) {
            final int childIndex = lastVisiblePosition - ((AbsListView) this.refreshableView).getFirstVisiblePosition();
            final View lastVisibleChild = ((AbsListView) this.refreshableView).getChildAt(childIndex);
            if (lastVisibleChild != null) {
                // If no child exists at that index, the method falls through and returns false.
                return lastVisibleChild.getBottom() <= ((AbsListView) this.refreshableView).getBottom();
            }
        }

        return false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != emptyView) {
            if (!fixedEmptyView) {
                // The content is moved by the opposite of this view's scroll offset. With the
                // default fixed setting this is skipped.
                emptyView.scrollTo(-l, -t);
            }
        }
    }
    @Override
    protected final void onModeChanged() {
        // The mode decides which indicators should exist, so they are rebuilt after every mode
        // change.
        super.onModeChanged();
        if (getShowIndicatorInternal()) {
            updateIndicatorLayouts();
        } else {
            removeIndicatorLayouts();
        }
    }

    private IndicatorLayout headerIndicator;
    private IndicatorLayout footerIndicator;

    private boolean showIndicator;

    /**
     * Safe to call repeatedly. It only creates an indicator that the mode needs and that is
     * missing, and it removes one the mode no longer shows. The header sits top-right and the
     * footer bottom-right, both inset by the same margin.
     */
    private void updateIndicatorLayouts() {
        Mode mode = this.mode;
        FrameLayout refreshViewWrapper = this.refreshableViewWrapper;

        if (mode.showHeaderLoadingLayout() && null == headerIndicator) {
            headerIndicator = new IndicatorLayout(getContext(), Mode.PULL_FROM_START);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = getResources().getDimensionPixelSize(R.dimen.e8);
            params.gravity = Gravity.TOP | Gravity.RIGHT;
            refreshViewWrapper.addView(headerIndicator, params);
        } else if (!mode.showHeaderLoadingLayout() && null != headerIndicator) {
            refreshViewWrapper.removeView(headerIndicator);
            headerIndicator = null;
        }

        if (mode.showFooterLoadingLayout() && null == footerIndicator) {
            footerIndicator = new IndicatorLayout(getContext(), Mode.PULL_FROM_END);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = getResources().getDimensionPixelSize(R.dimen.e8);
            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            refreshViewWrapper.addView(footerIndicator, params);
        } else if (!mode.showFooterLoadingLayout() && null != footerIndicator) {
            refreshViewWrapper.removeView(footerIndicator);
            footerIndicator = null;
        }
    }

    private boolean getShowIndicatorInternal() {
        // Indicators need both the flag and a mode that allows pulling at all.
        return this.showIndicator && this.mode.permitsPullToRefresh();
    }

    private void removeIndicatorLayouts() {
        if (null != headerIndicator) {
            this.refreshableViewWrapper.removeView(headerIndicator);
            headerIndicator = null;
        }
        if (null != footerIndicator) {
            this.refreshableViewWrapper.removeView(footerIndicator);
            footerIndicator = null;
        }
    }

    /**
     * Each indicator shows when nothing is refreshing and its side is ready to pull, otherwise it
     * hides. show and hide are called only when the visibility actually changes.
     */
    private void updateIndicatorVisibility() {
        if (null != headerIndicator) {
            if (!isRefreshing() && isReadyForPullStart()) {
                if (!headerIndicator.isVisible()) {
                    headerIndicator.show();
                }
            } else {
                if (headerIndicator.isVisible()) {
                    headerIndicator.hide();
                }
            }
        }
        if (null != footerIndicator) {
            if (!isRefreshing() && isReadyForPullEnd()) {
                if (!footerIndicator.isVisible()) {
                    footerIndicator.show();
                }
            } else {
                if (footerIndicator.isVisible()) {
                    footerIndicator.hide();
                }
            }
        }
    }

    /**
     * Subclasses in this package set this field. While it is null, onScroll skips the whole
     * end-of-list check.
     */
    LoadMoreListener loadMoreListener;
    /**
     * This is rewritten on every onScroll while a load-more listener is set.
     */
    private boolean atBottom;
}
