/*
 * Pull-to-refresh container holding one content view plus a circular indicator, circleView with a
 * SpinnerDrawable, which it adds as a child itself. Touches are intercepted only while the layout
 * is enabled, the content cannot scroll up and no refresh runs. A downward drag past the touch
 * slop moves, fades and rotates the indicator. Releasing beyond totalDragDistance calls
 * setRefreshing(true, true); any other drag animates the indicator back. Offsets such as
 * currentOffset, startingOffset and refreshEndOffset are package-visible, and this is passed to
 * every animation and listener object built here. Nested scrolling is handed to the outer parent
 * through the support helpers, and the layout consumes none of it itself.
 */
package com.drarivik.screensavernew3.feed.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;

import com.alterel.theme.lockscreen.chargemaster.R;

public class ColorSwipeRefreshLayout extends ViewGroup implements NestedScrollingParent, NestedScrollingChild {
    private static final String LOG_TAG = ColorSwipeRefreshLayout.class
            .getSimpleName();
    /**
     * Indicator size in dp, multiplied by display density in the constructor; 40 at density 2
     * gives 80 px.
     */
    private static final int CIRCLE_DIAMETER = 40;
    private static final float MAX_PROGRESS_ANGLE = .8f;
    /**
     * A DecelerateInterpolator factor above 1 slows the end of the motion more than the default of
     * 1.
     */
    private static final float DECELERATE_INTERPOLATION_FACTOR = 2f;
    /**
     * Finger travel is halved before use, so a 100 px pull counts as 50 px of overscroll.
     */
    private static final float DRAG_RATE = .5f;
    /**
     * Resting top of the indicator. ACTION_DOWN and moveSpinner move the indicator toward it, and
     * the drag adds its distance on top of it.
     */
    protected int refreshEndOffset;

    public SwipeRefreshCallback refreshListener;

    /**
     * Set by setProgressViewOffset. It keeps onMeasure from overwriting the offsets and changes
     * how onTouchEvent computes slingshotDist.
     */
    boolean usingCustomStart;
    private static final int[] ENABLED_ATTRS = new int[] {
            android.R.attr.enabled
    };
    ShadowCircleLayout circleView;

    /**
     * Top of the indicator when the latest refresh or return animation began; moveSpinner
     * interpolates from here toward refreshEndOffset.
     */
    protected int startingOffset;
    SpinnerDrawable progress;
    /**
     * While true, onInterceptTouchEvent returns false straight away, so no new pull can start.
     */
    boolean refreshing = false;
    /**
     * 64 dp by default and replaced by the end argument of setProgressViewOffset; it sets how far
     * the drag moves the indicator.
     */
    float maxDragDistance;
    private int touchSlop;
    /**
     * Overscroll in px that a release must strictly exceed to start a refresh. The constructor
     * sets it to 64 dp, and setProgressViewOffset does not change it.
     */
    private float totalDragDistance = -1;
    private int circleWidth;
    private int circleHeight;
    /**
     * Scratch array reused by onNestedPreScroll to receive what the outer parent consumed.
     */
    private final int[] parentOffset = new int[2];
    /**
     * Ensures the default offsets are taken from the first measured indicator height only.
     */
    private boolean hasMeasuredOffset = false;
    private final NestedScrollingParentHelper parentHelper;
    private final NestedScrollingChildHelper childHelper;
    private View contentView;
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private boolean isBeingDragged;
    /**
     * Child index of circleView, found in onMeasure. It stays -1 until then, which makes
     * getChildDrawingOrder keep the normal order.
     */
    private int refreshViewIndex = -1;
    private float initialDownY;
    boolean refreshPending;
    private final DecelerateInterpolator decelerateInterpolator;
    boolean notifyOnRefresh;
    /**
     * The down position shifted by touchSlop, so overscroll counts from zero once the slop is
     * crossed.
     */
    private float initialMotionY;
    /**
     * One listener shared by the show path of setRefreshing and its hide path through animateHide.
     */
    private Animation.AnimationListener refreshAnimListener = new SpinnerAnimationListener(
            this);
    private Animation alphaUpAnim;
    private Animation alphaDownAnim;
    private Animation hideAnim;

    /**
     * Both animations are created once and reset before each start, so one instance serves every
     * refresh and every return.
     */
    private final Animation animateToRefresh = new TargetOffsetAnimation(this);
    private final Animation animateToStart;

    /**
     * Current top position of the refresh indicator.
     */
    int currentOffset;

    public ColorSwipeRefreshLayout(final Context context) {
        this(context, null);
    }

    public ColorSwipeRefreshLayout(final Context context,
                                   final AttributeSet attrs) {
        super(context, attrs);

        // Created but not kept
        new TargetOffsetResetAnimation(this);
        animateToStart = new RefreshMoveAnimation(this);

        // Distance in px a finger must move before the gesture counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        final int animDuration = getResources().getInteger(
                android.R.integer.config_mediumAnimTime);

        // ViewGroups skip onDraw by default, and this clears that flag.
        setWillNotDraw(false);
        decelerateInterpolator = new DecelerateInterpolator(
                DECELERATE_INTERPOLATION_FACTOR);

        final TypedArray a = context.obtainStyledAttributes(attrs,
                ENABLED_ATTRS);
        // Index 0 is the only entry of ENABLED_ATTRS; the layout is enabled when the attribute is
        // absent.
        setEnabled(a.getBoolean(0, true));
        a.recycle();

        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        circleWidth = (int) (CIRCLE_DIAMETER * metrics.density);
        circleHeight = (int) (CIRCLE_DIAMETER * metrics.density);

        circleView = new ShadowCircleLayout(getContext());
        progress = new SpinnerDrawable(circleView.imageView);
        final Drawable drawable = getContext().getResources()
                .getDrawable(R.drawable.ul);
        circleView.imageView.setImageDrawable(drawable);

        // The indicator is added as a child but hidden until a drag shows it. contentView becomes
        // whichever other child ensureTarget finds first.
        circleView.setVisibility(View.GONE);
        addView(circleView);
        // Without this flag getChildDrawingOrder is never consulted, so the indicator could not be
        // forced above the content.
        setChildrenDrawingOrderEnabled(true);

        // 64 dp in px, e.g. 128 at density 2; the same value becomes the refresh threshold.
        maxDragDistance = metrics.density * 64;
        totalDragDistance = maxDragDistance;

        // init nested scrolling
        parentHelper = new NestedScrollingParentHelper(this);
        // Both helpers must exist before setNestedScrollingEnabled runs, because it delegates to
        // childHelper.
        childHelper = new NestedScrollingChildHelper(this);
        // support nested scrolling
        setNestedScrollingEnabled(true);
    }

    /**
     * Alpha runs from 0 to 255 and is applied to both the circle background and the spinner
     * drawable.
     */
    void setColorViewAlpha(final int targetAlpha) {
        circleView.getBackground().setAlpha(targetAlpha);
        progress.setAlpha(targetAlpha);
    }

    /**
     * Hides the indicator and makes start both its current and its resting top, while end becomes
     * maxDragDistance. The view is only repositioned at the next layout, which places it at
     * currentOffset.
     */
    public final void setProgressViewOffset(final int start, final int end) {
        refreshPending = false;
        circleView.setVisibility(View.GONE);

        currentOffset = start;
        refreshEndOffset = start;

        maxDragDistance = end;
        usingCustomStart = true;
        circleView.invalidate();
    }

    /**
     * Example with 3 children and the indicator at index 0: draw slots 0, 1 and 2 map to children
     * 1, 2 and 0, so the indicator is painted last, on top.
     */
    @Override
    protected int getChildDrawingOrder(final int childCount,
                                       final int i) {
        if (refreshViewIndex < 0) {
            return i;
        } else if (i == childCount - 1) {
            // Draw the selected child last
            return refreshViewIndex;
        } else if (i >= refreshViewIndex) {
            // Move the children after the selected child earlier one
            return i + 1;
        } else {
            // Keep the children before the selected child the same
            return i;
        }
    }

    /**
     * Progress runs from 0 to 1. Before API 11 it fades the circle (0.5 gives alpha 127); later
     * versions scale it instead.
     */
    void setAnimationProgress(final float progress) {
        if (Build.VERSION.SDK_INT < 11) {
            setColorViewAlpha((int) (progress * 255));

        } else {
            ViewCompat.setScaleX(circleView, progress);
            ViewCompat.setScaleY(circleView, progress);
        }
    }

    /**
     * Changes the refresh state and animates the indicator accordingly.
     *
     * @param refreshing Whether or not the view should show refresh progress.
     */
    private void setRefreshing(final boolean refreshing,
                               final boolean notify) {
        // A request that matches the current state starts no animation and leaves notifyOnRefresh
        // untouched.
        if (this.refreshing != refreshing) {
            notifyOnRefresh = notify;
            ensureTarget();
            this.refreshing = refreshing;
            if (this.refreshing) {
                // The show animation starts from wherever the indicator is now, recorded in
                // startingOffset.
                final int start = currentOffset;
                final Animation.AnimationListener listener = refreshAnimListener;
                startingOffset = start;
                animateToRefresh.reset();
                animateToRefresh.setDuration(200);
                animateToRefresh.setInterpolator(decelerateInterpolator);
                if (listener != null) {
                    circleView.animationListener = listener;
                }
                // Clearing first replaces any indicator animation still running with this one.
                circleView.clearAnimation();
                circleView.startAnimation(animateToRefresh);
            } else {
                animateHide(refreshAnimListener);
            }
        }
    }

    /**
     * Builds a fresh 150 ms ProgressAnimation on every call and runs it on the indicator with the
     * given listener.
     */
    final void animateHide(final Animation.AnimationListener listener) {
        hideAnim = new ProgressAnimation(this);
        hideAnim.setDuration(150);
        circleView.animationListener = listener;
        circleView.clearAnimation();
        circleView.startAnimation(hideAnim);
    }

    /**
     * Runs a 300 ms fade on the indicator and returns it, so callers can check isAnimationRunning
     * before starting another fade.
     */
    private Animation startAlphaAnimation(final int startingAlpha,
                                          final int endingAlpha) {
        final Animation alpha = new SpinnerAlphaAnimation(this, startingAlpha,
                endingAlpha);
        alpha.setDuration(300);

        // Clear out the previous listener before starting the new animation
        circleView.animationListener = null;
        circleView.clearAnimation();
        circleView.startAnimation(alpha);
        return alpha;
    }

    /**
     * Set the background color of the progress spinner disc.
     *
     * @param colorRes Resource id of the color.
     */
    public void setProgressBackgroundColorSchemeResource(
            final int colorRes) {
        setProgressBackgroundColorSchemeColor(getResources().getColor(
                colorRes));
    }

    /**
     * Set the background color of the progress spinner disc.
     */
    public void setProgressBackgroundColorSchemeColor(final int color) {
        circleView.setBackgroundColor(color);
    }

    /**
     * Resolves the given color resources and passes them to
     * {@link #setColorSchemeColors(int...)}.
     */
    public void setColorSchemeResources(final int... colorResIds) {
        final Resources res = getResources();
        // Resolves each resource id in order, so the output array matches the input position for
        // position.
        final int[] colorRes = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colorRes[i] = res.getColor(colorResIds[i]);
        }
        setColorSchemeColors(colorRes);
    }

    /**
     * The colors are not applied; only the content view gets resolved.
     */
    public void setColorSchemeColors(final int... colors) {
        ensureTarget();
    }

    /**
     * Picks the first child other than the indicator and keeps it; once set, later child changes
     * are not seen. With the indicator as the only child, contentView stays null.
     */
    private void ensureTarget() {
        if (contentView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);
                if (!child.equals(circleView)) {
                    contentView = child;
                    break;
                }
            }
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top,
                            final int right,
                            final int bottom) {
        // The content fills the padded area. The indicator is centred horizontally with its top at
        // currentOffset; for example, width 1080 and circle 80 give left 500 and right 580.
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();

        if (getChildCount() == 0) {
            // no children, nothing to lay out
            return;
        }
        if (contentView == null) {
            ensureTarget();
        }
        // A null contentView here means the indicator is the only child, and nothing is laid out.
        if (contentView == null) {
            return;
        }

        final View child = contentView;
        final int childLeft = getPaddingLeft();
        final int childTop = getPaddingTop();
        final int childWidth = width - getPaddingLeft() - getPaddingRight();
        final int childHeight = height - getPaddingTop() - getPaddingBottom();
        child.layout(childLeft, childTop, childLeft + childWidth, childTop
                + childHeight);

        final int circleWidth = circleView.getMeasuredWidth();
        final int circleHeight = circleView.getMeasuredHeight();
        circleView.layout(width / 2 - circleWidth / 2, currentOffset, width
                / 2 + circleWidth / 2, currentOffset + circleHeight);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec,
                          final int heightMeasureSpec) {
        // super.onMeasure fixes this layout's own size first, and the child specs below are
        // derived from it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (contentView == null) {
            ensureTarget();
        }
        if (contentView == null) {
            return;
        }

        // The content is measured to exactly the padded size, whatever its layout params ask for.
        contentView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth()
                - getPaddingLeft() - getPaddingRight(),
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                getMeasuredHeight() - getPaddingTop()
                        - getPaddingBottom(), MeasureSpec.EXACTLY));

        // The indicator is always CIRCLE_DIAMETER dp square, whatever its own params say.
        circleView.measure(MeasureSpec.makeMeasureSpec(circleWidth,
                MeasureSpec.EXACTLY), MeasureSpec
                .makeMeasureSpec(circleHeight, MeasureSpec.EXACTLY));

        // For example, an 80 px circle sets both currentOffset and refreshEndOffset to -80.
        if (!usingCustomStart && !hasMeasuredOffset) {
            // Only set once, hiding the indicator above the top edge
            currentOffset = refreshEndOffset = -circleView.getMeasuredHeight();
            hasMeasuredOffset = true;
        }
        // Recomputed on every measure, because bringToFront in setTargetOffsetTopAndBottom can
        // move the indicator to another index.
        refreshViewIndex = -1;
        // Get the index of the progress view.
        for (int index = 0; index < getChildCount(); index++) {
            if (getChildAt(index) == circleView) {
                refreshViewIndex = index;
                break;
            }
        }
    }

    /**
     * @return Whether it is possible for the child view of this layout to
     * scroll up.
     */
    private boolean canChildScrollUp() {
        // Dereferences contentView, so it must already be resolved. Before API 14, a list counts
        // as scrollable up when it is past position 0 or its first child's top lies above its top
        // padding (top 5 with padding 10 counts). Other views also count a positive scrollY.
        if (Build.VERSION.SDK_INT < 14) {
            if (contentView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) contentView;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView
                        .getChildAt(0).getTop() < absListView
                        .getPaddingTop());
            } else {
                return contentView.canScrollVertically(-1)
                        || contentView.getScrollY() > 0;
            }
        } else {
            return contentView.canScrollVertically(-1);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        ensureTarget();

        final int action = ev.getActionMasked();

        if (!isEnabled() || canChildScrollUp() || refreshing) {
            // Fail fast if we're not in a state where a swipe is possible
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Every down snaps the indicator back to refreshEndOffset, moving it by the
                // difference from its current top.
                setTargetOffsetTopAndBottom(
                        refreshEndOffset - circleView.getTop(), true);
                activePointerId = ev.getPointerId(0);
                isBeingDragged = false;
                final float initialDownY = getMotionEventY(ev,
                        activePointerId);
                // -1 is the value getMotionEventY returns when the pointer id is missing from the
                // event, and it aborts interception.
                if (initialDownY == -1) {
                    return false;
                }
                this.initialDownY = initialDownY;
                break;

            case MotionEvent.ACTION_MOVE:
                if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
                    Log.e(LOG_TAG,
                            "Got ACTION_MOVE event but don't have an active pointer id.");
                    return false;
                }

                final float y = getMotionEventY(ev, activePointerId);
                if (y == -1) {
                    return false;
                }
                final float yDiff = y - this.initialDownY;
                // A drag begins once the finger moves down more than touchSlop. For example, a
                // down at 300 with slop 16 counts overscroll from 316. The spinner alpha drops to
                // 76, about 30 percent of 255.
                if (yDiff > touchSlop && !isBeingDragged) {
                    initialMotionY = this.initialDownY + touchSlop;
                    isBeingDragged = true;
                    progress.setAlpha(76);
                }
                break;

            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = ev.getActionIndex();
                if (ev.getPointerId(pointerIndex) == activePointerId) {
                    // The active pointer went up; switch to another one
                    activePointerId = ev.getPointerId(pointerIndex == 0 ? 1 : 0);
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
        }

        // Returning true takes the rest of the gesture away from the content and sends it to
        // onTouchEvent.
        return isBeingDragged;
    }

    /**
     * Returns -1 when the pointer id is not in the event; every caller treats that as a reason to
     * stop.
     */
    private static float getMotionEventY(final MotionEvent ev, final int activePointerId) {
        final int index = ev.findPointerIndex(activePointerId);
        if (index < 0) {
            return -1;
        }
        return ev.getY(index);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(final boolean b) {
        // Ignored for an AbsListView content before API 21, or when ViewCompat.isNestedScrollingEnabled(contentView) is false
        if ((Build.VERSION.SDK_INT >= 21 || !(contentView instanceof AbsListView))
                && (contentView == null || ViewCompat.isNestedScrollingEnabled(contentView))) {
            super.requestDisallowInterceptTouchEvent(b);
        }
    }

    /**
     * Accepts a nested scroll only while enabled and only if it has a vertical component, then
     * starts a vertical nested scroll toward its own parent.
     */
    @Override
    public boolean onStartNestedScroll(final View child,
                                       final View target,
                                       final int nestedScrollAxes) {
        if (isEnabled()) {
            if ((nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0) {
                // Dispatch up to the nested parent
                startNestedScroll(nestedScrollAxes
                        & View.SCROLL_AXIS_VERTICAL);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onNestedScrollAccepted(final View child, final View target,
                                       final int axes) {
        parentHelper.onNestedScrollAccepted(child, target, axes);
    }

    /**
     * Offers the part not yet consumed to the outer parent and adds what that parent took to
     * consumed. The layout takes nothing itself, so nested scrolls never move the indicator.
     */
    @Override
    public void onNestedPreScroll(final View target, final int dx,
                                  final int dy, final int[] consumed) {
        // Dispatch up to the nested parent first
        if (dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1],
                parentOffset, null)) {
            consumed[0] += parentOffset[0];
            consumed[1] += parentOffset[1];
        }
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }

    @Override
    public void onStopNestedScroll(final View target) {
        parentHelper.onStopNestedScroll(target);
        // Dispatch up our nested parent
        stopNestedScroll();
    }

    @Override
    public void onNestedScroll(final View target, final int dxConsumed, final int dyConsumed,
                               final int dxUnconsumed,
                               final int dyUnconsumed) {
        // Dispatch up to the nested parent first
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed,
                dyUnconsumed, null);
    }

    /**
     * Flings are never consumed here, before or after the child.
     */
    @Override
    public boolean onNestedPreFling(final View target, final float velocityX,
                                    final float velocityY) {
        return false;
    }

    @Override
    public boolean onNestedFling(final View target, final float velocityX,
                                 final float velocityY, final boolean consumed) {
        return false;
    }

    /**
     * Every child-side nested scrolling method below delegates directly to childHelper.
     */
    @Override
    public void setNestedScrollingEnabled(final boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(final int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(final int dxConsumed, final int dyConsumed,
                                        final int dxUnconsumed,
                                        final int dyUnconsumed,
                                        final int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(final int dx, final int dy,
                                           final int[] consumed, final int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed,
                offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(final float velocityX,
                                       final float velocityY,
                                       final boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(final float velocityX,
                                          final float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * True only between start and end, so a null or never-started animation counts as idle and the
     * first fade can begin.
     */
    private static boolean isAnimationRunning(final Animation animation) {
        return animation != null && animation.hasStarted()
                && !animation.hasEnded();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        final int action = event.getActionMasked();
        int pointerIndex;

        // Unlike onInterceptTouchEvent, a running refresh does not stop handling here.
        if (!isEnabled() || canChildScrollUp()) {
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                isBeingDragged = false;
                break;

            case MotionEvent.ACTION_MOVE: {
                pointerIndex = event.findPointerIndex(activePointerId);

                if (pointerIndex < 0) {
                    Log.e(LOG_TAG,
                            "Got ACTION_MOVE event but have an invalid active pointer id.");
                    return false;
                }

                final float y = event.getY(pointerIndex);
                final float overScrollTop = (y - initialMotionY)
                        * DRAG_RATE;
                if (isBeingDragged) {
                    // A move above initialMotionY returns false for this event, leaving the
                    // indicator where it is.
                    if (overScrollTop > 0) {

                        // Example with totalDragDistance and maxDragDistance both 128 and no
                        // custom start: overScrollTop 64 gives dragPercent 0.5, adjustedPercent
                        // (0.5 - 0.4)*5/3 of about 0.167, and extraOS -64, so targetY is
                        // refreshEndOffset + 64.
                        float originalDragPercent = overScrollTop
                                / totalDragDistance;
                        final float dragPercent = Math.min(1, Math
                                .abs(originalDragPercent));
                        final float adjustedPercent = (float) Math.max(dragPercent - .4, 0) * 5 / 3;
                        final float extraOS = Math.abs(overScrollTop)
                                - totalDragDistance;
                        // With a custom start the indicator travels from its resting top to
                        // maxDragDistance, so the span is their difference.
                        final float slingshotDist = usingCustomStart ? maxDragDistance
                                - refreshEndOffset
                                : maxDragDistance;
                        // This ratio is 0 until the pull passes totalDragDistance and is capped at
                        // 2. tensionPercent = (t/4 - (t/4)^2)*2 rises to 0.5 at t = 2, so
                        // extraMove never exceeds one slingshotDist. Example: overScrollTop 192
                        // gives t 0.5, tension about 0.219, and extraMove 56.
                        final float tensionSlingshotPercent = Math.max(0,
                                Math.min(extraOS, slingshotDist * 2)
                                        / slingshotDist);
                        final float tensionPercent = (float) ((tensionSlingshotPercent / 4) - Math
                                .pow((tensionSlingshotPercent / 4), 2)) * 2f;
                        final float extraMove = slingshotDist * tensionPercent
                                * 2;

                        final int targetY = refreshEndOffset
                                + (int) ((slingshotDist * dragPercent) + extraMove);
                        if (circleView.getVisibility() != View.VISIBLE) {
                            circleView.setVisibility(View.VISIBLE);
                        }
                        // Resets any scale left by setAnimationProgress, so the circle is full
                        // size while dragged.
                        ViewCompat.setScaleX(circleView, 1f);
                        ViewCompat.setScaleY(circleView, 1f);

                        // Below the threshold the spinner fades to alpha 76, and at or beyond it
                        // fades to 255. Each fade starts only if the previous fade in the same
                        // direction is not running, so repeated moves do not restart it.
                        if (overScrollTop < totalDragDistance) {
                            if (progress.alpha > 76
                                    && !isAnimationRunning(alphaDownAnim)) {
                                alphaDownAnim = startAlphaAnimation(
                                        progress.alpha, 76);
                            }
                            // Computed but not applied
                            Math.min(MAX_PROGRESS_ANGLE, adjustedPercent * MAX_PROGRESS_ANGLE);
                            Math.min(1f, adjustedPercent);
                        } else if (progress.alpha < 255
                                && !isAnimationRunning(alphaUpAnim)) {
                            alphaUpAnim = startAlphaAnimation(
                                    progress.alpha, 255);
                        }

                        // In the first example (adjusted 0.167, tension 0), rotation is (-0.25 +
                        // 0.067)*0.5, about -0.092 turns, or -33 degrees.
                        float rotation = (-0.25f + .4f * adjustedPercent + tensionPercent * 2) * .5f;
                        progress.imageView.setRotation(rotation * 360);
                        // offsetTopAndBottom is relative, so the indicator is moved by the gap
                        // between targetY and its current top.
                        setTargetOffsetTopAndBottom(
                                targetY - currentOffset, true);
                    } else {
                        return false;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                activePointerId = event.getPointerId(0);
                if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
                    if (action == MotionEvent.ACTION_UP) {
                        Log.e(LOG_TAG,
                                "Got ACTION_UP event but don't have an active pointer id.");
                    }
                    return false;
                }
                pointerIndex = event.findPointerIndex(activePointerId);

                final float y = event.getY(pointerIndex);
                final float overScrollTop = (y - initialMotionY)
                        * DRAG_RATE;
                final boolean wasDragged = isBeingDragged;
                isBeingDragged = false;
                // Refresh starts only if this gesture dragged and the pull strictly exceeds the
                // threshold. Otherwise a drag runs animateToStart from currentOffset over 200 ms
                // with a ResetListener; a tap leaves the refresh state alone.
                if (wasDragged && overScrollTop > totalDragDistance) {
                    setRefreshing(true, true /* notify */);
                } else if (wasDragged) {
                    // cancel refresh
                    refreshing = false;
                    final ResetListener listener = new ResetListener(this);

                    final int start = currentOffset;

                    startingOffset = start;
                    animateToStart.reset();
                    animateToStart.setDuration(200);
                    animateToStart
                            .setInterpolator(decelerateInterpolator);

                    circleView.animationListener = listener;
                    circleView.clearAnimation();
                    circleView.startAnimation(animateToStart);
                }
                // Every up or cancel ends with no active pointer and returns false, whichever
                // branch ran.
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                return false;
            }
        }

        // Returning true, above all on ACTION_DOWN, keeps the later events of the gesture coming
        // here.
        return true;
    }

    /**
     * Linear step from startingOffset toward refreshEndOffset. Example: start 200, end -80 and
     * progress 0.25 give 200 + (int)(-280*0.25) = 130, applied relative to the circle's actual
     * top.
     */
    final void moveSpinner(final float progress) {
        final int endTarget = refreshEndOffset;
        final int targetTop = startingOffset
                + (int) ((endTarget - startingOffset) * progress);
        final int change = targetTop - circleView.getTop();
        setTargetOffsetTopAndBottom(change, false /* requires update */);
    }

    /**
     * Moves the indicator by a relative amount, then reads currentOffset back from its real top so
     * the two stay equal. bringToFront puts the indicator last among the children. A redraw is
     * requested only before API 11 and only when requiresUpdate is true.
     */
    void setTargetOffsetTopAndBottom(final int offset, final boolean requiresUpdate) {
        circleView.bringToFront();
        circleView.offsetTopAndBottom(offset);
        currentOffset = circleView.getTop();
        if (requiresUpdate && Build.VERSION.SDK_INT < 11) {
            invalidate();
        }
    }
}
