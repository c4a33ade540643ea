/*
 * Wraps one content view with a pull-down refresh indicator, a circular image child that follows
 * the finger and spins while the content sits at its top. Touch input passes through
 * onInterceptTouchEvent, which claims a gesture only once the pointer has moved down past the
 * touch slop, and then reaches onTouchEvent. On each move, onTouchEvent shifts and rotates the
 * circle, and on release it either enters the refreshing state or animates the circle back. The
 * layout and touch code share currentOffsetTop (the circle's current top), refreshOffsetTop (its
 * resting top) and initialDownY (the drag origin). Nested vertical scrolls are accepted and
 * forwarded to this view's own nested-scroll parent without being consumed here.
 */
package com.talvelor.sideslip.feed.widget;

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
    private static final String LOG_TAG = ColorSwipeRefreshLayout.class.getSimpleName();
    private static final int[] ATTRS = new int[] { android.R.attr.enabled };
    public RefreshCallback listener;
    /* package */ boolean isCustomStartOffset;
    private View targetView;
    /* package */ boolean isRefreshPending;

    /**
     * Drag origin, equal to initialMotionY plus touchSlop, so the pull is measured from where the
     * slop was crossed rather than from the touch-down point.
     */
    private float initialDownY;
    /* package */ float refreshTriggerDistance;
    private boolean isBeingDragged;
    /**
     * Y of the ACTION_DOWN seen by onInterceptTouchEvent, compared against each move to detect the
     * slop crossing.
     */
    private float initialMotionY;
    /**
     * Start top for the shared animations; setAnimationOffset interpolates from here toward
     * refreshOffsetTop.
     */
    protected int fromOffsetTop;
    /**
     * Resting top of the circle: minus its measured height by default (set in onMeasure), or the
     * start passed to setProgressViewOffset.
     */
    protected int refreshOffsetTop;
    private Animation showAnimation;
    private Animation hideAnimation;
    private Animation alphaStartAnimation;
    private Animation alphaEndAnimation;
    /* package */ boolean shouldNotify;
    /* package */ int currentOffsetTop;
    boolean refreshing = false;
    /**
     * Pull threshold, compared against half the finger travel. With density 3 it is 192 px, so a
     * refresh needs more than 384 px of travel past initialDownY. setProgressViewOffset never
     * changes it.
     */
    private float totalDragDistance = -1;
    /**
     * Reused for every pre-scroll so the parent's consumption can be read without allocating an
     * array per event.
     */
    private final int[] parentScrollConsumed = new int[2];
    /**
     * Ensures onMeasure derives the default resting top only on its first pass.
     */
    private boolean hasMeasuredOffset = false;
    private int touchSlop;
    /**
     * -1 means no pointer is being tracked.
     */
    private int activePointerId = -1;
    /**
     * Index of circleView among the children, recomputed in onMeasure and read by
     * getChildDrawingOrder; -1 means it is unknown.
     */
    private int circleViewIndex = -1;
    private Animation.AnimationListener animationListener = new RefreshEndListener(this);
    private final Animation resetAnimation = new ScrollToStartAnimation(this);
    private final Animation returnToStartAnimation;
    private final DecelerateInterpolator decelerateInterpolator;
    private final NestedScrollingParentHelper parentHelper;
    private final NestedScrollingChildHelper childHelper;
    /**
     * Its alpha field is read in onTouchEvent to decide which fade to start.
     */
    CircularProgressDrawable progressDrawable;

    /* package */ CircleImageView circleView;
    /**
     * System medium animation time, used only for the show animation in setRefreshing(boolean).
     */
    private int animationDuration;
    /**
     * Both circle sizes are fixed at 40 dp when the view is constructed and used as exact measure
     * specs in onMeasure.
     */
    private int circleWidth;
    private int circleHeight;

    public ColorSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ScrollToPositionAnimation(this);
        returnToStartAnimation = new StartProgressAnimation(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        animationDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        setWillNotDraw(false);
        decelerateInterpolator = new DecelerateInterpolator(2);
        // Reads android:enabled from the XML attributes, defaulting to true when it is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        setEnabled(a.getBoolean(0, true));
        a.recycle();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // For example, density 2.0 gives an 80 × 80 px circle.
        circleWidth = (int) (metrics.density * 40);
        circleHeight = (int) (metrics.density * 40);
        circleView = new CircleImageView(getContext());
        progressDrawable = new CircularProgressDrawable(circleView.imageView);
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.ui);
        circleView.imageView.setImageDrawable(drawable);
        // Stays hidden until a downward drag or setRefreshing(true) makes it visible.
        circleView.setVisibility(View.GONE);
        addView(circleView);
        // Required for getChildDrawingOrder to be consulted, which is how the circle is drawn
        // above the content.
        setChildrenDrawingOrderEnabled(true);
        // Trigger distance of 64 dp, e.g. 192 px at density 3. totalDragDistance copies it here
        // and does not follow later changes made by setProgressViewOffset.
        refreshTriggerDistance = metrics.density * 64;
        totalDragDistance = refreshTriggerDistance;

        parentHelper = new NestedScrollingParentHelper(this);
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    public ColorSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * Draws the circle last and shifts the children after it one slot earlier. With 3 children and
     * the circle at index 0: i=0→1, i=1→2, i=2→0.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        if (circleViewIndex < 0) {
            return i;
        } else if (i == childCount - 1) {
            return circleViewIndex;
        } else if (i >= circleViewIndex) {
            return i + 1;
        } else {
            return i;
        }
    }

    /**
     * Only a change from not refreshing to refreshing takes the immediate path: the circle jumps
     * to its end position and plays the show animation with notify off. Every other call goes to
     * setRefreshing(refresh, false), which starts the hide animation when refreshing stops and
     * does nothing when the state is unchanged.
     */
    public void setRefreshing(boolean refresh) {
        if (refresh && refreshing != refresh) {
            refreshing = refresh;
            // The end top is refreshTriggerDistance + refreshOffsetTop by default (-120 + 192 =
            // 72), or refreshTriggerDistance as an absolute top after setProgressViewOffset.
            // Subtracting currentOffsetTop turns it into the delta that
            // setTargetOffsetTopAndBottom expects.
            setTargetOffsetTopAndBottom(
                    ((!isCustomStartOffset ?
                            (int) (refreshTriggerDistance + refreshOffsetTop) :
                            (int) refreshTriggerDistance)
                            - currentOffsetTop),
                    true);
            shouldNotify = false;
            Animation.AnimationListener listener = animationListener;
            circleView.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                progressDrawable.setAlpha(255);
            }
            showAnimation = new ProgressAnimation(this);
            showAnimation.setDuration(animationDuration);
            if (listener != null) {
                circleView.animationListener = listener;
            }
            // Cancels whatever animation the circle is running so the new one starts from its
            // beginning.
            circleView.clearAnimation();
            circleView.startAnimation(showAnimation);
        } else {
            setRefreshing(refresh, false);
        }
    }

    /* package */ void setAnimationProgress(float progress) {
        // Below Honeycomb, progress 0..1 becomes an alpha of 0..255 (0.5 → 127); on later versions
        // it scales the circle instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            setColorViewAlpha((int) (progress * 255));
        } else {
            ViewCompat.setScaleX(circleView, progress);
            ViewCompat.setScaleY(circleView, progress);
        }
    }

    /**
     * Applies the same alpha to both the circle's background and the progress drawable so they
     * fade together.
     */
    void setColorViewAlpha(int targetAlpha) {
        circleView.getBackground().setAlpha(targetAlpha);
        progressDrawable.setAlpha(targetAlpha);
    }

    /**
     * 设置刷新状态
     *
     * @param refreshing
     *            是否正在刷新
     * @param notify
     *            是否显示当前状态
     */
    private void setRefreshing(boolean refreshing, final boolean notify) {
        // Acts only when the state actually changes, and records notify in shouldNotify first.
        // Turning refreshing on animates from the circle's current top with resetAnimation over
        // 200 ms, decelerating; turning it off runs animateToStart.
        if (this.refreshing != refreshing) {
            shouldNotify = notify;
            findTargetView();
            this.refreshing = refreshing;
            if (this.refreshing) {
                // Captures the current top as the animation start so the circle moves on from
                // wherever the drag left it.
                int startingTop = currentOffsetTop;
                Animation.AnimationListener listener = animationListener;
                fromOffsetTop = startingTop;
                // The same Animation instance is reused across refreshes, so it must be reset
                // before it can run again.
                resetAnimation.reset();
                resetAnimation.setDuration(200);
                resetAnimation.setInterpolator(decelerateInterpolator);
                if (listener != null) {
                    circleView.animationListener = listener;
                }
                circleView.clearAnimation();
                circleView.startAnimation(resetAnimation);
            } else {
                animateToStart(animationListener);
            }
        }
    }

    /**
     * 设置进度  刷新动画
     */
    void animateToStart(Animation.AnimationListener listener) {
        // Replaces the circle's listener with the one given, including null, and plays a new 150
        // ms ReverseProgressAnimation.
        hideAnimation = new ReverseProgressAnimation(this);
        hideAnimation.setDuration(150);
        circleView.animationListener = listener;
        circleView.clearAnimation();
        circleView.startAnimation(hideAnimation);
    }

    /**
     * Starts a 300 ms alpha animation with no listener, cancelling any other animation the circle
     * is running. The animation is returned so callers can check it with isAnimationRunning
     * instead of restarting it on every move.
     */
    private Animation animateAlpha(int startingAlpha, int endingAlpha) {
        Animation alpha = new AlphaFadeAnimation(this, startingAlpha, endingAlpha);
        alpha.setDuration(300);
        circleView.animationListener = null;
        circleView.clearAnimation();
        circleView.startAnimation(alpha);
        return alpha;
    }

    final void setAnimationOffset(float interpolatedTime) {
        // Linear interpolation from fromOffsetTop to refreshOffsetTop, e.g. from 100 to -120 at
        // time 0.5 gives 100 + (-220 × 0.5) = -10. This is then turned into a delta from the
        // circle's actual top.
        int targetTop = fromOffsetTop + (int) ((refreshOffsetTop - fromOffsetTop) * interpolatedTime);
        int offset = targetTop - circleView.getTop();
        setTargetOffsetTopAndBottom(offset, false /* requires update */);
    }

    public void setProgressBackgroundColorSchemeResource(int colorRes) {
        setProgressBackgroundColorSchemeColor(getResources().getColor(colorRes));
    }

    public void setProgressBackgroundColorSchemeColor(int color) {
        circleView.setBackgroundColor(color);
    }

    /**
     * Resolves each color resource id through getResources, keeping the order, before passing the
     * colors on.
     */
    public void setColorSchemeResources(int... colorResIds) {
        final Resources res = getResources();
        int[] colorRes = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colorRes[i] = res.getColor(colorResIds[i]);
        }
        setColorSchemeColors(colorRes);
    }

    public void setColorSchemeColors(int... colors) {
        findTargetView();
    }

    /**
     * Moves the circle by a delta, not to an absolute top, and then reads back its real top into
     * currentOffsetTop, which onLayout reuses. bringToFront reorders the children, and onMeasure
     * later finds the circle's new index. The explicit invalidate happens only when requested and
     * only below Honeycomb.
     */
    void setTargetOffsetTopAndBottom(int offset, boolean requiresUpdate) {
        circleView.bringToFront();
        circleView.offsetTopAndBottom(offset);
        currentOffsetTop = circleView.getTop();
        if (requiresUpdate && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            invalidate();
        }
    }

    /**
     * 设置刷新的起始位置
     */
    public final void setProgressViewOffset(int start, int end) {
        isRefreshPending = false;
        circleView.setVisibility(View.GONE);
        currentOffsetTop = start;
        refreshOffsetTop = start;
        refreshTriggerDistance = end;
        isCustomStartOffset = true;
        circleView.invalidate();
    }

    /**
     * Caches the first child that is not the circle and never replaces it afterwards. If the
     * circle is the only child, targetView stays null.
     */
    private void findTargetView() {
        if (targetView != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (!child.equals(circleView)) {
                targetView = child;
                break;
            }
        }
    }

    /**
     * The content fills the padded area. The circle is centred horizontally at currentOffsetTop,
     * so a relayout keeps its dragged position; a width of 1080 with a 120 px circle gives left
     * 480 and right 600.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (getChildCount() == 0) {
            return;
        }
        if (targetView == null) {
            findTargetView();
        }
        if (targetView == null) {
            return;
        }
        final View child = targetView;
        final int childLeft = getPaddingLeft();
        final int childTop = getPaddingTop();
        final int childWidth = width - getPaddingLeft() - getPaddingRight();
        final int childHeight = height - getPaddingTop() - getPaddingBottom();
        child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
        int circleWidth = circleView.getMeasuredWidth();
        int circleHeight = circleView.getMeasuredHeight();
        circleView.layout(
                (width / 2 - circleWidth / 2),
                currentOffsetTop,
                (width / 2 + circleWidth / 2),
                currentOffsetTop + circleHeight);
    }

    /**
     * The content is measured exactly to the padded size and the circle to its fixed 40 dp size.
     * The measure returns early when there is no content child.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (targetView == null) {
            findTargetView();
        }
        if (targetView == null) {
            return;
        }
        targetView.measure(
                View.MeasureSpec.makeMeasureSpec(
                        getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                        View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(
                        getMeasuredHeight() - getPaddingTop() - getPaddingBottom(),
                        View.MeasureSpec.EXACTLY));
        circleView.measure(View.MeasureSpec.makeMeasureSpec(circleWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(circleHeight, View.MeasureSpec.EXACTLY));
        // On the first pass without a custom offset, the circle rests one circle height above the
        // top edge, e.g. a 120 px circle rests at -120.
        if (!isCustomStartOffset && !hasMeasuredOffset) {
            hasMeasuredOffset = true;
            currentOffsetTop = refreshOffsetTop = -circleView.getMeasuredHeight();
        }
        circleViewIndex = -1;
        for (int index = 0; index < getChildCount(); index++) {
            if (getChildAt(index) == circleView) {
                circleViewIndex = index;
                break;
            }
        }
    }

    /**
     * Returns true when the content is not at its top, and both touch handlers then leave the
     * gesture alone. Before Ice Cream Sandwich, an AbsListView counts as scrolled if its first
     * visible position is past 0 or its first child sits above the top padding. Expects targetView
     * to have been found already.
     */
    private boolean canChildScrollUp() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (targetView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) targetView;
                return absListView.getChildCount() > 0 &&
                        (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                                .getTop() < absListView.getPaddingTop());
            } else {
                return targetView.canScrollVertically(-1) || targetView.getScrollY() > 0;
            }
        } else {
            return targetView.canScrollVertically(-1);
        }
    }

    /** 拦截处理列表的事件 */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Declines every gesture while the layout is disabled, while the content can still scroll
        // up, or while a refresh is running. Returning true, once isBeingDragged is set, routes
        // the rest of the gesture to onTouchEvent.
        findTargetView();

        final int action = ev.getActionMasked();
        if (!isEnabled() || canChildScrollUp() || refreshing) {
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // 恢复进度条高度
                setTargetOffsetTopAndBottom(refreshOffsetTop - circleView.getTop(), true);
                // Tracks the first pointer. A -1 from getMotionEventY means it is not in the
                // event, and the gesture is then declined.
                activePointerId = ev.getPointerId(0);
                isBeingDragged = false;
                final float downY = getMotionEventY(ev, activePointerId);
                if (downY == -1) {
                    return false;
                }
                initialMotionY = downY;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (activePointerId == -1) {
                    Log.e(LOG_TAG,
                            "Got ACTION_MOVE event but don't have an active pointer id.");
                    return false;
                } else {
                    final float y = getMotionEventY(ev, activePointerId);
                    if (y == -1) {
                        return false;
                    }
                    final float yDiff = y - initialMotionY;
                    // The drag starts only on downward travel beyond the slop. With a slop of 24
                    // and a touch-down at 300, a move to 325 gives yDiff 25, and initialDownY
                    // becomes 324. The drawable alpha drops to 76, about 30 % of 255.
                    if (yDiff > touchSlop && !isBeingDragged) {
                        initialDownY = initialMotionY + touchSlop;
                        isBeingDragged = true;
                        progressDrawable.setAlpha(76);
                    }
                    break;
                }
            }
            case MotionEvent.ACTION_POINTER_UP:
                // When the tracked pointer lifts, tracking switches to pointer index 1 if it was
                // index 0, and to index 0 otherwise.
                int pointerIndex = ev.getActionIndex();
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                isBeingDragged = false;
                activePointerId = -1;
                break;
            }
        }
        return isBeingDragged;
    }

    /**
     * Returns -1 when the pointer id is absent from the event; callers treat -1 as that failure.
     */
    private static float getMotionEventY(MotionEvent ev, int activePointerId) {
        final int index = ev.findPointerIndex(activePointerId);
        if (index < 0) {
            return -1;
        }
        return ev.getY(index);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean b) {
        // The request is passed up only on API 21+ or when the target is not an AbsListView, and
        // only when the target is null or ViewCompat.isNestedScrollingEnabled(targetView) holds. Otherwise it is dropped.
        if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP || !(targetView instanceof AbsListView))
                && (targetView == null || ViewCompat.isNestedScrollingEnabled(targetView))) {
            super.requestDisallowInterceptTouchEvent(b);
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // 2: vertical scroll axis
        if (isEnabled() && (nestedScrollAxes & 2) != 0) {
            // Accepts only the vertical axis and starts this view's own nested scroll on that
            // axis, so scrolls can be passed further up.
            startNestedScroll(nestedScrollAxes & 2);
            return true;
        }
        return false;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        parentHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        final int[] parentConsumed = parentScrollConsumed;
        if (dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], parentConsumed, null)) {
            consumed[0] += parentConsumed[0];
            consumed[1] += parentConsumed[1];
        }
    }

    /**
     * Returning false in both fling callbacks leaves flings entirely to the child.
     */
    @Override
    public boolean onNestedPreFling(View target, float velocityX,
            float velocityY) {
        return false;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY,
            boolean consumed) {
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }

    /**
     * Ends both roles: this view as a nested-scroll parent of the content, and as a child of its
     * own parent.
     */
    @Override
    public void onStopNestedScroll(View target) {
        parentHelper.onStopNestedScroll(target);
        stopNestedScroll();
    }

    @Override
    public void onNestedScroll(final View target, final int dxConsumed, final int dyConsumed,
            final int dxUnconsumed, final int dyUnconsumed) {
        // Dispatch up to the nested parent
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                null);
    }

    /**
     * These NestedScrollingChild methods delegate to childHelper, which handles the exchange with
     * this view's own nested-scroll parent.
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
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
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
            int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed,
                dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * Null, not yet started and already ended all count as not running, so the first fade is
     * allowed to start.
     */
    private static boolean isAnimationRunning(Animation animation) {
        return animation != null && animation.hasStarted() && !animation.hasEnded();
    }

    /** 列表下滑进度条变化 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Unlike onInterceptTouchEvent, this does not check refreshing. Returning true for down
        // and move keeps the rest of the gesture coming here.
        final int action = event.getActionMasked();
        if (!isEnabled() || canChildScrollUp()) {
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (!isBeingDragged) {
                    activePointerId = -1;
                    return false;
                }
                // Release reads pointer index 0's id rather than the tracked id.
                activePointerId = event.getPointerId(0);
                if (activePointerId == -1) {
                    if (action == MotionEvent.ACTION_UP) {
                        Log.e(LOG_TAG,
                                "Got ACTION_UP event but don't have an active pointer id.");
                    }
                    return false;
                }
                int pointerIndex = event.findPointerIndex(activePointerId);
                float y = event.getY(pointerIndex);
                // The pull is half the finger travel. With totalDragDistance 192, a 500 px travel
                // gives 250 and starts a refresh with notify; a 300 px travel gives 150 and the
                // circle animates back.
                float overScrollTop = (y - initialDownY) * 0.5f;
                isBeingDragged = false;
                if (overScrollTop > totalDragDistance) {
                    setRefreshing(true, true /* notify */);
                } else {
                    // The flag is cleared directly, so no hide animation plays; the circle returns
                    // from its current top with the reused returnToStartAnimation, decelerating
                    // over 200 ms.
                    refreshing = false;
                    Animation.AnimationListener listener = new ResetAnimationListener(this);
                    fromOffsetTop = currentOffsetTop;
                    returnToStartAnimation.reset();
                    returnToStartAnimation.setDuration(200);
                    returnToStartAnimation.setInterpolator(decelerateInterpolator);
                    circleView.animationListener = listener;
                    circleView.clearAnimation();
                    circleView.startAnimation(returnToStartAnimation);
                }
                activePointerId = -1;
                return false;
            case MotionEvent.ACTION_MOVE: {
                pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    Log.e(LOG_TAG,
                            "Got ACTION_MOVE event but have an invalid active pointer id.");
                    return false;
                }
                y = event.getY(pointerIndex);
                overScrollTop = (y - initialDownY) * 0.5f;
                // The circle moves only after onInterceptTouchEvent has set isBeingDragged, and a
                // pull at or above the origin is declined.
                if (isBeingDragged) {
                    if (overScrollTop > 0) {
                        // With T = 192, a resting top of -120 and a drag range of 192: a pull of
                        // 96 gives dragPercent 0.5, no tension, and a top of -24. A pull of 288
                        // gives dragPercent 1, a slingshot percent of 0.5, tension 0.21875,
                        // extraMove 84, and a top of 156. The slingshot percent is capped at 2, so
                        // tension is at most 0.5 and the top never exceeds the resting top plus
                        // twice the drag range.
                        float originalDragPercent = overScrollTop / totalDragDistance;

                        float dragPercent = Math.min(1f, Math.abs(originalDragPercent));
                        float adjustedPercent = (float) Math.max(dragPercent - .4, 0) * 5 / 3;
                        float extraOS = Math.abs(overScrollTop) - totalDragDistance;
                        // The range makes a full dragPercent land exactly on the top that
                        // setRefreshing(true) uses: refreshTriggerDistance above the resting top
                        // by default, or the absolute end after setProgressViewOffset.
                        float slingshotDist = isCustomStartOffset ?
                                refreshTriggerDistance - refreshOffsetTop :
                                refreshTriggerDistance;
                        float tensionSlingshotPercent =
                                Math.max(0, Math.min(extraOS, slingshotDist * 2) / slingshotDist);
                        float tensionPercent = (float) ((tensionSlingshotPercent / 4)
                                - Math.pow((tensionSlingshotPercent / 4), 2)) * 2f;
                        float extraMove = slingshotDist * tensionPercent * 2;

                        int targetTop = refreshOffsetTop
                                + (int) ((slingshotDist * dragPercent) + extraMove);
                        if (circleView.getVisibility() != View.VISIBLE) {
                            circleView.setVisibility(View.VISIBLE);
                        }
                        // Shows the circle at full size during the drag, whatever scale
                        // setAnimationProgress last applied.
                        ViewCompat.setScaleX(circleView, 1.0f);
                        ViewCompat.setScaleY(circleView, 1.0f);

                        // Below the threshold the drawable fades toward 76; at or past it, it
                        // fades up to 255. isAnimationRunning keeps each fade from being restarted
                        // on every move event.
                        if (overScrollTop < totalDragDistance) {
                            if (progressDrawable.alpha > 76
                                    && !isAnimationRunning(alphaStartAnimation)) {
                                alphaStartAnimation =
                                        animateAlpha(progressDrawable.alpha, 76);
                            }
                            Math.min(0.8f, 0.8f * adjustedPercent);
                            Math.min(1f, adjustedPercent);
                        } else {
                            if (progressDrawable.alpha < 255 &&
                                    !isAnimationRunning(alphaEndAnimation)) {
                                alphaEndAnimation = animateAlpha(progressDrawable.alpha, 255);
                            }
                        }

                        // For the pulls of 96 and 288 above, this gives about -33° and about 106°
                        // of rotation.
                        float rotation = (-0.25f + .4f * adjustedPercent + tensionPercent * 2)
                                * 0.5f;
                        progressDrawable.imageView.setRotation(rotation * 360);
                        // Converts the absolute target into the delta from the circle's current
                        // top.
                        setTargetOffsetTopAndBottom(targetTop - currentOffsetTop, true /* requires update */);
                    } else {
                        return false;
                    }
                }
                break;
            }
        }
        return true;
    }
}
