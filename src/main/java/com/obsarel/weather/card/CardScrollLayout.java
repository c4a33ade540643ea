/*
 * Frames a content view supplied by the subclass with a header that sits just outside its start
 * edge. A drag toward the end while the content is at its start is intercepted and turned into a
 * scroll of this layout, which slides the header in. Releasing at least the header's size away
 * starts a refresh and parks the header fully shown until onRefreshComplete; a shorter release
 * animates back to zero. All header movement goes through scrollTo, animated by posted
 * HeaderScrollAnimator runnables.
 */
package com.obsarel.weather.card;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.obsarel.weather.R;

/**
 * Pull-to-refresh container: a header above (or left of) the content view, pulled out when the
 * content is at its start, refreshing once released past the header's size.
 */
public abstract class CardScrollLayout extends FrameLayout {

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    /**
     * DISABLED turns off interception; the chosen mode is also handed to the header when init
     * builds it.
     */
    public enum PullMode {
        DISABLED, PULL_FROM_START, PULL_FROM_END
    }

    /**
     * Told when a released pull starts a refresh.
     */
    public interface ScrollListener {
        void onRefresh(CardScrollLayout layout);
    }

    /**
     * The layout scrolls by the finger's travel divided by this: 300 px of drag moves the header
     * 150 px.
     */
    private static final float FRICTION = 2.0f;
    private static final long SCROLL_DURATION = 200L;

    public View contentView;
    public Interpolator interpolator = new DecelerateInterpolator();
    private PullToRefreshHeader header;
    private PullMode pullMode = PullMode.PULL_FROM_START;
    private ScrollListener scrollListener;
    private HeaderScrollAnimator scrollAnimator;
    /**
     * Set once interception claims a drag and cleared on up or cancel; it decides whether
     * onTouchEvent handles the pull.
     */
    private boolean dragging;
    /**
     * True from a release past the header's size until resetHeaderOnScrollEnd; while set, no new
     * pull is intercepted.
     */
    private boolean refreshing;
    private float downPos;
    private final int touchSlop;

    public CardScrollLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    public CardScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init(context, attrs);
    }

    public CardScrollLayout(Context context, PullMode mode) {
        this(context, mode, null);
    }

    public CardScrollLayout(Context context, PullMode mode, ScrollListener listener) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullMode = mode;
        scrollListener = listener;
        init(context, null);
    }

    /**
     * The abstract methods run from init during construction, before subclass field initializers,
     * so implementations must not depend on subclass fields.
     */
    public abstract Orientation getOrientation();

    protected abstract View createContentView(Context context, AttributeSet attrs);

    protected abstract boolean isAtStart();

    protected abstract boolean isAtEnd();

    /**
     * Content is added before the header, so the header draws above it; attrs is null when built
     * from the mode constructor.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        header = new ArrowPullHeader(context, pullMode, getOrientation(), a);
        a.recycle();
        contentView = createContentView(context, attrs);
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        boolean vertical = getOrientation() == Orientation.VERTICAL;
        addView(header, new LayoutParams(vertical ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                vertical ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.LEFT));
        post(new LayoutRequester(this));
    }

    public final void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The header sits just outside the visible area until pulled.
        int size = header.getContentSize();
        if (getOrientation() == Orientation.VERTICAL) {
            header.setTranslationY(-size);
        } else {
            header.setTranslationX(-size);
        }
        post(new LayoutRequester(this));
    }

    private float pos(MotionEvent ev) {
        return getOrientation() == Orientation.VERTICAL ? ev.getY() : ev.getX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (pullMode == PullMode.DISABLED || refreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPos = pos(ev);
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive difference means the finger moved down or right past the slop, and
                // the pull only counts while the content is at its start.
                if (pos(ev) - downPos > touchSlop && isAtStart()) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        int size = header.getContentSize();
        // Example: down at 100, now at 400, gives min(0, -300 / 2) = -150; moving back above the
        // down point clamps to 0.
        int offset = Math.round(Math.min(0f, (downPos - pos(ev)) / FRICTION));
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                setHeaderScroll(offset);
                // A zero-size header is skipped to avoid dividing by zero; otherwise onPull gets
                // the pulled fraction, 150 / 120 = 1.25 above.
                if (size > 0) {
                    header.onPull(Math.abs(offset) / (float) size);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // With size 120, a release at offset -150 refreshes; one at -100 animates back to
                // 0.
                if (size > 0 && -offset >= size) {
                    refreshing = true;
                    header.onPullRelease();
                    header.onRefreshing();
                    // Scrolling to -size keeps exactly the header in view while the refresh runs.
                    smoothScrollTo(offset, -size, null);
                    if (scrollListener != null) {
                        scrollListener.onRefresh(this);
                    }
                } else {
                    smoothScrollTo(offset, 0, new OwnerScrollFinishCallback(this));
                }
                return true;
        }
        return true;
    }

    /**
     * Ends a refresh: the header scrolls back out of sight and resets.
     */
    public final void onRefreshComplete() {
        // Nothing happens unless a refresh is running; it animates from the current scroll back to
        // 0.
        if (refreshing) {
            int from = getOrientation() == Orientation.VERTICAL ? getScrollY() : getScrollX();
            smoothScrollTo(from, 0, new OwnerScrollFinishCallback(this));
        }
    }

    private void smoothScrollTo(int from, int to, ScrollFinishCallback callback) {
        // The animator being replaced has keepRunning cleared before the new one is posted.
        if (scrollAnimator != null) {
            scrollAnimator.keepRunning = false;
        }
        scrollAnimator = new HeaderScrollAnimator(this, from, to, SCROLL_DURATION, callback);
        post(scrollAnimator);
    }

    /**
     * Negative values move the content toward the end and reveal the header, which is translated
     * by -size.
     */
    public final void setHeaderScroll(int value) {
        if (getOrientation() == Orientation.VERTICAL) {
            scrollTo(0, value);
        } else {
            scrollTo(value, 0);
        }
    }

    public final void resetHeaderOnScrollEnd() {
        refreshing = false;
        header.onReset();
    }
}
