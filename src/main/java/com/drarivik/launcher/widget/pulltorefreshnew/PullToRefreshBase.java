/*
 * Lays out a header strip above a wrapped list and turns a downward drag at the list's top into a
 * refresh. During a drag the header grows to half the drag distance, and state moves between
 * pull-to-refresh and release-to-refresh. A release in the second state calls setRefreshing, which
 * opens the header and notifies scrollHelper; any other release closes the header. Subclasses
 * supply the list and report, through isReadyForPullStart, whether it is at its top.
 * onRefreshComplete must be called to close the header and accept pulls again.
 */
package com.drarivik.launcher.widget.pulltorefreshnew;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.drarivik.launcher.widget.SpinnerDrawable;

/**
 * A vertical layout of a header and the refreshable view. Pulling down from the top (when the mode
 * permits it) opens the header; releasing it past its height starts a refresh, which
 * {@link #onRefreshComplete()} ends.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Touch handling here checks only showHeaderLoadingLayout, so PULL_FROM_END and DISABLED both
     * turn pulling off in this class.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        public boolean permitsPullToRefresh() {
            return this != DISABLED;
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum AnimationStyle {
        ROTATE, FLIP
    }

    /**
     * During a drag, state moves from RESET to PULL_TO_REFRESH and back and forth with
     * RELEASE_TO_REFRESH. On release it goes to REFRESHING or back to RESET.
     */
    private static final int STATE_RESET = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    public T refreshableView;
    protected FrameLayout refreshableViewWrapper;
    protected Mode mode = Mode.PULL_FROM_START;
    protected Mode currentMode = Mode.PULL_FROM_START;
    /** Told when a refresh starts. */
    ScrollListenerHelper<T> scrollHelper;
    SmoothScrollRunnable runningTask;

    private FrameLayout headerLayout;
    /**
     * 56dp in pixels. It is both the pull distance that arms a refresh and the height the header
     * opens to while refreshing.
     */
    private int headerHeight;
    private int state = STATE_RESET;
    private boolean headerResizeEnabled;
    private float initialY;
    private boolean beingDragged;
    private final int touchSlop;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, (AttributeSet) null);
        this.mode = mode;
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
        this(context, mode);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        // Truncated to whole pixels: density 2.75 gives 154, and the spinner then gets half of
        // that, 77px, on each side.
        headerHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
        headerLayout = new FrameLayout(context);
        ProgressBar progress = new ProgressBar(context);
        progress.setIndeterminateDrawable(new SpinnerDrawable(context, 3));
        headerLayout.addView(progress, new FrameLayout.LayoutParams(headerHeight / 2,
                headerHeight / 2, android.view.Gravity.CENTER));
        // A height of 0 keeps the header hidden until a drag or a refresh resizes it.
        addView(headerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // This is called from the constructor, so subclass field initializers have not run yet
        // when createRefreshableView executes.
        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Height 0 with weight 1 gives the wrapper all the height the header leaves, so a growing
        // header pushes the list down instead of covering it.
        addView(refreshableViewWrapper, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    protected void loadStyledAttributes(TypedArray a) {
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            // A mode that shows the header sets currentMode to PULL_FROM_START; an unchanged mode
            // does nothing at all.
            currentMode = mode.showHeaderLoadingLayout() ? Mode.PULL_FROM_START : mode;
            onModeChanged();
        }
    }

    public final void setHeaderResizeEnabled(boolean enabled) {
        headerResizeEnabled = enabled;
    }

    public final boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    /** Opens the header and starts a refresh, as a pull released past the header would. */
    public final void setRefreshing() {
        // A second call during a refresh is ignored, so scrollHelper is told only once per
        // refresh.
        if (!isRefreshing()) {
            state = STATE_REFRESHING;
            onRefreshing(true);
        }
    }

    public final void startRefreshing() {
        setRefreshing();
    }

    public final void onRefreshComplete() {
        // This also closes the header after a pull released short of the threshold, because that
        // state is PULL_TO_REFRESH, not RESET.
        if (state != STATE_RESET) {
            state = STATE_RESET;
            onReset();
        }
    }

    protected void onModeChanged() {
    }

    protected void onPullToRefresh() {
    }

    protected void onReleaseToRefresh() {
    }

    protected void onRefreshing(boolean doScroll) {
        // The header opens from whatever height the pull reached, so a release just past the
        // threshold settles smoothly.
        animateHeader(headerHeight);
        if (scrollHelper != null) {
            scrollHelper.onRefresh(this);
        }
    }

    protected void onReset() {
        beingDragged = false;
        animateHeader(0);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerLayout.getLayoutParams();
        params.height = height;
        headerLayout.setLayoutParams(params);
    }

    private void animateHeader(int height) {
        // Stops any earlier animation so that two animators never take turns setting the header
        // height.
        if (runningTask != null) {
            runningTask.stop();
        }
        runningTask = new SmoothScrollRunnable(headerLayout.getLayoutParams().height, height);
        // Posting starts the animator from the view's message queue; stop() removes the post if it
        // hasn't run yet.
        post(runningTask);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, or when the mode shows no header, touches go straight to the list.
        if (!mode.showHeaderLoadingLayout() || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                // The gesture is taken over only for a downward move beyond touch slop with the
                // list at its top, so taps and upward scrolls still reach the list.
                if (dy > touchSlop && isReadyForPullStart()) {
                    beingDragged = true;
                }
                break;
            default:
                // Any other action, such as up or cancel, ends the drag.
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mode.showHeaderLoadingLayout() || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                // Keeps receiving this gesture only if the list is at its top.
                return isReadyForPullStart();
            case MotionEvent.ACTION_MOVE:
                if (beingDragged || (event.getY() - initialY > touchSlop && isReadyForPullStart())) {
                    beingDragged = true;
                    // Halved to add resistance. With headerHeight 154, a 300px drag opens 150px
                    // (pull-to-refresh) and a 310px drag opens 155px (release-to-refresh).
                    int pulled = Math.max(0, (int) ((event.getY() - initialY) / 2));
                    setHeaderHeight(pulled);
                    // The hooks fire only when the threshold is crossed, not on every move.
                    if (pulled >= headerHeight && state != STATE_RELEASE_TO_REFRESH) {
                        state = STATE_RELEASE_TO_REFRESH;
                        onReleaseToRefresh();
                    } else if (pulled < headerHeight && state != STATE_PULL_TO_REFRESH) {
                        state = STATE_PULL_TO_REFRESH;
                        onPullToRefresh();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    // Released while armed: the refresh starts and the header animates from its
                    // pulled height to headerHeight.
                    if (state == STATE_RELEASE_TO_REFRESH) {
                        setRefreshing();
                    } else {
                        onRefreshComplete();
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    /** Animates the header to a height; {@link #stop()} cancels it. */
    final class SmoothScrollRunnable implements Runnable {
        private final ValueAnimator animator;

        SmoothScrollRunnable(int from, int to) {
            // The start is clamped at 0 so that a negative layout constant such as MATCH_PARENT
            // (-1) is never used as a starting height.
            animator = ValueAnimator.ofInt(Math.max(0, from), to);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setHeaderHeight((Integer) animation.getAnimatedValue());
                }
            });
        }

        @Override
        public void run() {
            animator.start();
        }

        public void stop() {
            // Also removes a pending post, because cancel alone would not stop a start that has
            // not run yet.
            removeCallbacks(this);
            animator.cancel();
        }
    }
}
