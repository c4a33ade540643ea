/*
 * Horizontal pager that lays its children side by side and lets the user drag between them one
 * page at a time. onInterceptTouchEvent and onTouchEvent share the drag state, the down and last
 * points, the touch offset and one VelocityTracker. A drag scrolls the view directly, and on
 * release smoothScrollToPage starts the OverScroller. computeScroll drives that animation and,
 * once the scroller finishes, commits targetPage to currentPage and reports the change to
 * pageListener. Edge glows are fed during drags and animation and painted in dispatchDraw, while
 * setSelection jumps straight to a page and defers the jump while the view is not taller than
 * wide.
 */
package com.talvelor.ui.cover.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.EdgeEffectCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.OverScroller;

import com.dorvonix.widget.ScrollCompat;
import com.talvelor.util.DimensionUtils;

public class AScrollableView extends ViewGroup {
	/**
	 * Settle speed in px/s for releases that are not flings, scaled by display density when the
	 * class loads, so DimensionUtils.displayMetrics must be set by then; at density 2 it is 2200.
	 */
	private static final int flingVelocityDp = (int) (1100.0f * DimensionUtils.displayMetrics.density);
	private int dragState = SCROLL_STATE_IDLE;
	private final static int SCROLL_STATE_IDLE = 0;
	private final static int SCROLL_STATE_DRAGGING = 1;

	private OverScroller scroller;
	/**
	 * Page the running animation heads for; -1 means no settle is pending, and computeScroll
	 * commits it to currentPage when the scroller finishes.
	 */
	private int targetPage = -1;

	/**
	 * Scroll position captured on ACTION_DOWN; drags are applied relative to it rather than
	 * incrementally.
	 */
	private int mScrollX;
	public TipListener pageListener;
	
	private int maxFlingVelocity;
	private int minScrollX;
	private int maxScrollX;
	private int scrollRange;

	private boolean firstLayout = true;
	private boolean pendingScrollToCurrent;
	private int touchSlop;
	/**
	 * Slope of a 60 degree line, about 1.73; a drag steeper than this, and long enough, cancels
	 * the horizontal scroll.
	 */
	private double slopeLimit;

	private EdgeEffectCompat leftEdgeEffect;
	private EdgeEffectCompat rightEdgeEffect;
	/**
	 * Pixels of overscroll over which the edge glow still grows; past this, further pulls pass
	 * zero.
	 */
	private final static int EDGE_DISTANCE = 80;

	/**
	 * Index of the page in view; it starts at 1, so the first layout opens on the second child.
	 */
	protected int currentPage;
	private VelocityTracker velocityTracker;
	private float touchOffset;

	private PointF downPoint = new PointF();
	private PointF lastPoint = new PointF();

	private boolean scrollEnabled = true;
	private boolean scrollIntercepted = false;

	public AScrollableView(Context context) {
		super(context);
		init();
	}

	public AScrollableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		getResources().getInteger(android.R.integer.config_shortAnimTime);
		scroller = new OverScroller(getContext());
		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		touchSlop = configuration.getScaledTouchSlop();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		slopeLimit = Math.tan(Math.PI / 3.0d);
		currentPage = 1;
	}

	/**
	 * Edge glows exist only while the mode is not OVER_SCROLL_NEVER; switching to NEVER finishes
	 * and drops both, which is why every pull and draw path checks them for null.
	 */
	public void setOverScrollMode(int mode) {
		if (mode != ViewCompat.OVER_SCROLL_NEVER) {
			if (this.leftEdgeEffect == null) {
				Context context = getContext();
				this.leftEdgeEffect = new EdgeEffectCompat(context);
				this.rightEdgeEffect = new EdgeEffectCompat(context);
			}
		} else {
			if (this.leftEdgeEffect != null) {
				this.leftEdgeEffect.finish();
				this.leftEdgeEffect = null;
			}
			if (this.rightEdgeEffect != null) {
				this.rightEdgeEffect.finish();
				this.rightEdgeEffect = null;
			}
		}
		super.setOverScrollMode(mode);
	}

	/**
	 * Takes the parent's sizes as its own and gives each child the same specs; an exception while
	 * measuring children is swallowed so the view still gets a size.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		try {
			int childCount = getChildCount();
			for (int i = 0; i < childCount; i++)
				measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
		} catch (Exception e) {

		}

		setMeasuredDimension(width, height);
	}

	/**
	 * Places visible children left to right from the left padding, each as wide as it measured, so
	 * with match-parent children page n starts n child widths along.
	 */
	protected void onLayout(boolean isChanged, int l, int t, int r, int b) {
		int paddingLeft = getPaddingLeft();
		try {
			int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				View childAt = getChildAt(i);
				if (childAt.getVisibility() != View.GONE) {
					int childWidth = childAt.getMeasuredWidth();
	
					childAt.layout(paddingLeft, getPaddingTop(), paddingLeft + childWidth, getPaddingTop()
							+ childAt.getMeasuredHeight());
	
					paddingLeft += childWidth;
				}
			}
		} catch (Exception e) {

		}
		int width = getChildWidth();
		// The zero-scaled terms drop out, leaving min 0 and max (count - 1) pages; a width of 1000
		// with three children gives a range of 0 to 2000.
		scrollRange = (int) (width * (getChildCount() - 1) + (width * 0.0f));
		minScrollX = -(int) (width * 0.0f);
		maxScrollX = scrollRange - minScrollX;
	}

	/**
	 * Reports whether a visible descendant under (x, y), given in v's coordinates, can scroll
	 * horizontally against dx. Children are tried topmost first, with the point shifted by the
	 * parent's scroll and the child's left/top before recursing; with checkV false the starting
	 * view itself is not asked.
	 */
	private boolean canScroll(final View v, boolean checkV, final int dx, final int x, final int y) {
		if (v instanceof ViewGroup) {
			final ViewGroup group = (ViewGroup) v;
			final int scrollX = v.getScrollX();
			final int scrollY = v.getScrollY();
			final int count = group.getChildCount();
			for (int i = count - 1; i >= 0; i--) {
				final View child = group.getChildAt(i);
				if (child.getVisibility() == View.VISIBLE && x + scrollX >= child.getLeft()
						&& x + scrollX < child.getRight() && y + scrollY >= child.getTop()
						&& y + scrollY < child.getBottom()
						&& canScroll(child, true, dx, x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
					return true;
				}
			}
		}
		return checkV && v.canScrollHorizontally(-dx);
	}

	/**
	 * Margin params keep XML margins, and match-parent defaults make each child fill one page.
	 */
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
		return new ViewGroup.MarginLayoutParams(layoutParams);
	}

	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attributeSet) {
		return new ViewGroup.MarginLayoutParams(getContext(), attributeSet);
	}

	private int getWidthPadding() {
		return getPaddingLeft() + getPaddingRight();
	}

	/**
	 * Width of one page, the view width minus horizontal padding; page n starts at scroll x n
	 * times this.
	 */
	public int getChildWidth() {
		return getWidth() - getWidthPadding();
	}

	private int getHeightPadding() {
		return getPaddingTop() + getPaddingBottom();
	}

	public int getChildHeight() {
		return getHeight() - getHeightPadding();
	}

	/**
	 * The first size change scrolls to currentPage, since the page width is only known now. A jump
	 * setVisibleView deferred while the view was not taller than wide is applied once it becomes
	 * taller than wide.
	 */
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (this.firstLayout) {
			ScrollCompat.setScrollX(this, this.currentPage * getChildWidth());
			this.firstLayout = false;
		}
		if (w < h && this.pendingScrollToCurrent) {
			this.pendingScrollToCurrent = false;
			ScrollCompat.setScrollX(this, this.currentPage * getChildWidth());
		}
	}

	/**
	 * After normal dispatch, a release that leaves the view idle between pages snaps to the
	 * nearest page, covering gestures this view never handled itself. IllegalArgumentException and
	 * IndexOutOfBoundsException are logged and the event reported as unhandled.
	 */
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean r = false;
		try{
			r = super.dispatchTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                boolean ff = scroller.isFinished();
                if (ff) {
                    int scrollXInPx = getScrollX();
                    // A non-zero remainder means the scroll is not on a page boundary.
                    int curPages = scrollXInPx % getChildWidth();
                    if (curPages != 0) {
                        snapToNearestPage();
                    }
                }
            }
		}catch(IllegalArgumentException e){
			e.printStackTrace();
			r = false;
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
			r = false;
		}
		return r;
	}
	
	public void setScrollEnable(boolean scrollEnabled) {
		this.scrollEnabled = scrollEnabled;
	}

	/**
	 * Returns true once a mostly horizontal move passes the touch slop, taking the gesture from
	 * the children. If a child under the finger can scroll that way, scrollIntercepted is set and
	 * every later event until the next ACTION_DOWN is left to the children.
	 */
	public boolean onInterceptTouchEvent(final MotionEvent event) {
		final int childCount = getChildCount();
		if (childCount == 0 || !scrollEnabled) {
			return false;
		}
		boolean doubt = false;
		final int action = event.getActionMasked();
		final float x = event.getX();
		final float y = event.getY();

		if (action != MotionEvent.ACTION_DOWN && scrollIntercepted) {
			return false;
		}

		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);

		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			scrollIntercepted = false;
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			downPoint.x = x;
			mScrollX = getScrollX();
			downPoint.y = y;
			lastPoint.set(downPoint);
			dragState = scroller.isFinished() ? SCROLL_STATE_IDLE : SCROLL_STATE_DRAGGING;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			if (!scrollIntercepted) {
				float dx = downPoint.x - x;
				float dy = downPoint.y - y;

				// a child that can scroll in this direction keeps the gesture
				doubt = canScroll(this, false, (int) -dx, (int) x, (int) y);
				if (doubt) {
					scrollIntercepted = true;
					return false;
				}

				// The drag starts only when horizontal travel beats both the slop and the vertical
				// travel.
				if ((Math.abs(dx) > touchSlop) && (Math.abs(dx) > Math.abs(dy))) {
					dragState = SCROLL_STATE_DRAGGING;
					downPoint.set(x, y);
					// Shifting the start point by the slop makes the scroll begin at zero where
					// the slop was crossed instead of jumping; down at 100 with slop 24 and the
					// finger moving right to 130 scrolls by 124 - 130 = -6.
					if (dx < 0)
						touchOffset = touchSlop;
					else if (dx > 0)
						touchOffset = -touchSlop;
					else
						touchOffset = 0;
					lastPoint.offset(touchOffset, 0);
				}
				break;
			}
			return false;
		}

		case MotionEvent.ACTION_POINTER_DOWN:
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_OUTSIDE:
			break;
		default:
			break;
		}

		return (dragState == SCROLL_STATE_DRAGGING);
	}

	/**
	 * Applies the drag and, on release, picks the page to settle on. Every event feeds the
	 * velocity tracker, and the method returns true whenever there are children and scrolling is
	 * enabled.
	 */
	public boolean onTouchEvent(final MotionEvent event) {
		final int childCount = getChildCount();
		if (childCount == 0 || !scrollEnabled) {
			return false;
		}

		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);

		final int action = event.getActionMasked();
		final float x = event.getX();
		final float y = event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			mScrollX = getScrollX();
			downPoint.x = x;
			downPoint.y = y;
			lastPoint.set(downPoint);
			dragState = scroller.isFinished() ? SCROLL_STATE_IDLE : SCROLL_STATE_DRAGGING;
			break;
		case MotionEvent.ACTION_MOVE:
			final int dx = (int) (downPoint.x - x);
			final int dy = (int) (downPoint.y - y);

			// Start for drags that reach here without interception; it needs the slop crossed
			// horizontally while vertical travel is still under the slop.
			boolean xMoved = (dragState != SCROLL_STATE_DRAGGING) && (Math.abs(dx) > touchSlop) && (Math.abs(dy) < touchSlop);
			if (xMoved) {
				dragState = SCROLL_STATE_DRAGGING;
				if (dx < 0)
					touchOffset = touchSlop;
				else if (dx > 0)
					touchOffset = -touchSlop;
				else
					touchOffset = 0;
				lastPoint.offset(touchOffset, 0);
			}

			if (dragState == SCROLL_STATE_DRAGGING) {
				// downPoint now follows the finger so the next move's dx is a per-event delta,
				// while lastPoint stays at the drag start and offx is the total drag.
				downPoint.x = x;
				downPoint.y = y;
				float offx = lastPoint.x - downPoint.x;
				float offy = lastPoint.y - downPoint.y;

				// a steep vertical drag cancels the horizontal scroll
				boolean xMoved2 = (offx != 0) && !((Math.abs(offy) > (getWidth() * 0.35f)) && (Math.abs(offy / offx) > slopeLimit));
				if (xMoved2) {

					// The new scroll is the touch-down scroll plus the total drag, clamped to
					// [minScrollX, maxScrollX]; the unclamped value decides which edge glow to
					// pull.
					int scrollPosX = Math.round(mScrollX + offx);
					scrollTo(Math.max(minScrollX, Math.min(scrollPosX, maxScrollX)), 0);

					final int overScrollMode = getOverScrollMode();
					final boolean canScroll = overScrollMode == ViewCompat.OVER_SCROLL_ALWAYS
							|| (overScrollMode == ViewCompat.OVER_SCROLL_IF_CONTENT_SCROLLS && maxScrollX > 0);
					if (canScroll && (leftEdgeEffect != null && rightEdgeEffect != null)) {
						if (scrollPosX < minScrollX) {
							// The glow grows by the per-event delta until EDGE_DISTANCE pixels
							// have accumulated, after which onPull(0) keeps it showing without
							// growing; the opposite glow is finished.
							if (overScrollDistance < EDGE_DISTANCE) {
								overScrollDistance += Math.abs(dx);
								leftEdgeEffect.onPull(dx / (float) getWidth());
							} else {
								leftEdgeEffect.onPull(0);
							}
							if (!rightEdgeEffect.isFinished()) {
								rightEdgeEffect.finish();
							}
						} else if (scrollPosX > maxScrollX) {
							if (overScrollDistance < EDGE_DISTANCE) {
								overScrollDistance += Math.abs(dx);
								rightEdgeEffect.onPull(dx / (float) getWidth());
							} else {
								rightEdgeEffect.onPull(0);
							}
							if (!leftEdgeEffect.isFinished()) {
								leftEdgeEffect.finish();
							}
						}
						if ((leftEdgeEffect != null && !leftEdgeEffect.isFinished())
								|| (rightEdgeEffect != null && !rightEdgeEffect.isFinished())) {
							ViewCompat.postInvalidateOnAnimation(this);
						}
					}
				} else {
					// A steep drag becomes a synthetic ACTION_CANCEL, keeping the pointer index in
					// the action's index bits, fed back through this method so the CANCEL branch
					// snaps and resets.
					MotionEvent obtain = MotionEvent.obtain(event);
					obtain.setAction(MotionEvent.ACTION_CANCEL | (event.getActionIndex() << 8));
					onTouchEvent(obtain);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// Snaps to the nearer page and clears all drag state, glows and the overscroll count.
			snapToNearestPage();
			lastPoint.set(0, 0);
			downPoint.set(0, 0);
			dragState = SCROLL_STATE_IDLE;
			if (leftEdgeEffect != null) {
				leftEdgeEffect.finish();
			}
			if (rightEdgeEffect != null) {
				rightEdgeEffect.finish();
			}
			overScrollDistance = 0;
			touchOffset = 0;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			if (dragState == SCROLL_STATE_DRAGGING) {
				final VelocityTracker velocityTracker = this.velocityTracker;
				// Velocity in pixels per second, capped at the system maximum fling speed;
				// positive x means the finger moved right.
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				int initialVelocity = (int) velocityTracker.getXVelocity();
				int vdy = (int) velocityTracker.getYVelocity();
				float offx = lastPoint.x - x;

				int velocityXReal = initialVelocity;
				int velocityYReal = vdy;
				// At density level 6 the velocities are divided by 0.9 times density and at level
				// 5 by density; other levels keep raw pixels per second, and the 680 and 2040
				// thresholds apply to whichever scale results.
				int level = DimensionUtils.getDensityLevel();
				if (level == 6) {
					velocityXReal = (int) (initialVelocity / (DimensionUtils.displayMetrics.density * .9f));
					velocityYReal = (int) (vdy / (DimensionUtils.displayMetrics.density * .9f));
				}else if(level == 5){
					velocityXReal = (int) (initialVelocity / DimensionUtils.displayMetrics.density);
					velocityYReal = (int) (vdy / DimensionUtils.displayMetrics.density);
				}

				// A fast rightward fling goes back a page only if the finger ended right of the
				// drag start, otherwise it returns to the current page; the leftward case mirrors
				// this going forward.
				if(velocityXReal>680&&velocityYReal<2040){
					if (offx < 0) {
						smoothScrollToPage(currentPage - 1, initialVelocity);
					} else{
						smoothScrollToPage(currentPage, initialVelocity);
					}
				}else if (velocityXReal<-680&&velocityYReal>-2040) {
					if (offx > 0) {
						smoothScrollToPage(currentPage + 1, initialVelocity);
					} else {
						smoothScrollToPage(currentPage, initialVelocity);
					}
				}else {
					// Slow release: either direction needs more than a third of a page of travel
					// past the current page. With width 900, currentPage 1, slop 24 and scrollX
					// 1200 dragging forward, nextX is 1224 and the page is (1224 + 600) / 900 = 2.
					final int scrollX = getScrollX();
					final int width = getChildWidth();
					int nextX = (int) (scrollX - touchOffset);
					int targetPage = (scrollX / width >= currentPage) ? ((nextX + ((width / 3) << 1)) / width)
							: ((nextX + width / 3) / width);
					smoothScrollToPage(targetPage, flingVelocityDp);
				}

				if (this.velocityTracker != null) {
					this.velocityTracker.recycle();
					this.velocityTracker = null;
				}

			} else {
				// A release without a drag snaps to the nearest page.
				snapToNearestPage();
			}
			dragState = SCROLL_STATE_IDLE;
			if (leftEdgeEffect != null) {
				leftEdgeEffect.finish();
			}
			if (rightEdgeEffect != null) {
				rightEdgeEffect.finish();
			}
			overScrollDistance = 0;
			touchOffset = 0;
			break;
		case MotionEvent.ACTION_OUTSIDE:
			break;
		default:
			break;
		}

		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Each glow is drawn along a vertical edge by rotating the canvas: 270 degrees puts the
		// left glow at the content start and 90 degrees puts the right glow past max(maxScrollX,
		// scrollX) plus one view width; a true result from draw means the glow is still animating.
		int scrollX = getScrollX();
		if (leftEdgeEffect != null && !leftEdgeEffect.isFinished()) {
			final int restoreCount = canvas.save();
			final int height = getHeight() - getPaddingTop() - getPaddingBottom();
			canvas.rotate(270);
			canvas.translate(-height + getPaddingTop(), Math.min(0, scrollX));
			leftEdgeEffect.setSize(height, getWidth());
			if (leftEdgeEffect.draw(canvas)) {
				ViewCompat.postInvalidateOnAnimation(this);
			}
			canvas.restoreToCount(restoreCount);
		}
		if (rightEdgeEffect != null && !rightEdgeEffect.isFinished()) {
			final int restoreCount = canvas.save();
			final int width = getWidth();
			final int height = getHeight() - getPaddingTop() - getPaddingBottom();
			canvas.rotate(90);
			canvas.translate(-getPaddingTop(), -(Math.max(maxScrollX, scrollX) + width));
			rightEdgeEffect.setSize(height, width);
			if (rightEdgeEffect.draw(canvas)) {
				ViewCompat.postInvalidateOnAnimation(this);
			}
			canvas.restoreToCount(restoreCount);
		}
	}

	/**
	 * Rounds to the nearest page: width 1000 and scroll 1600 give (1600 + 500) / 1000 = 2.
	 * Velocity 0 selects the distance-based duration.
	 */
	private void snapToNearestPage() {
		final int pageWidth = getChildWidth();
		final int scrollExpected = getScrollX();
		final int scrollReal = scrollExpected;
		smoothScrollToPage(((scrollReal + (pageWidth / 2)) / pageWidth), 0);
	}

	/**
	 * Starts an animated scroll to the clamped page unless one is running, in which case the
	 * request is dropped. With a velocity the duration is a sine-eased distance over the speed,
	 * otherwise it grows with pages covered; both are capped at 600 ms. Width 1000, one page and
	 * velocity 2200 give 4 * round(1000 * 616.7 / 2200) = 1120, capped to 600; half a page at
	 * velocity 0 gives (0.5 + 1) * 300 = 450.
	 */
	private void smoothScrollToPage(int nextPage, int initialVelocity) {
		if (!scroller.isFinished()) {
			return;
		}

		targetPage = Math.max(0, Math.min(nextPage, getChildCount() - 1));
		final int x = targetPage * getChildWidth();
		final int sx = getScrollX();
		final int sy = getScrollY();
		final int dx = x - sx;
		final int dy = 0 - sy;
		final int width = getWidth();
		final int half = width / 2;
		final float direction = Math.min(1f, (1.0f * Math.abs(dx)) / width);
		final float distance = half + half * (float) Math.sin((float) ((direction - 0.5f) * 0.4712389167638204D));
		int duration = 0;
		initialVelocity = Math.abs(initialVelocity);
		if (initialVelocity > 0) {
			duration = 4 * Math.round(1000 * Math.abs(distance / initialVelocity));
		} else {
			final float pageWidth = width;
			final float pageDelta = (float) Math.abs(dx) / pageWidth;
			duration = (int) ((pageDelta + 1) * 300);
		}
		duration = Math.min(duration, 600);
		scroller.startScroll(sx, sy, dx, dy, duration);
		ViewCompat.postInvalidateOnAnimation(this);
	}

	/**
	 * While the scroller runs this moves the view and requests another frame, feeding a glow the
	 * current velocity when the animation crosses 0 or maxScrollX. The first call after it
	 * finishes commits targetPage and notifies the listener only if the page changed.
	 */
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int oldX = getScrollX();
			int x = scroller.getCurrX();
			int y = scroller.getCurrY();
			scrollTo(x, y);
			postInvalidate();
			final int overScrollMode = getOverScrollMode();
			final boolean canScroll = overScrollMode == ViewCompat.OVER_SCROLL_ALWAYS
					|| (overScrollMode == ViewCompat.OVER_SCROLL_IF_CONTENT_SCROLLS && maxScrollX > 0);
			if (canScroll) {
				if (x < 0 && oldX >= 0) {
					if (leftEdgeEffect != null) {
						leftEdgeEffect.onAbsorb((int) scroller.getCurrVelocity());
					}
				} else if (x > maxScrollX && oldX <= maxScrollX) {
					if (rightEdgeEffect != null) {
						rightEdgeEffect.onAbsorb((int) scroller.getCurrVelocity());
					}
				}
			}
		} else if (targetPage != -1) {
			final int lastPage = currentPage;
			currentPage = Math.max(0, Math.min(targetPage, getChildCount() - 1));
			targetPage = -1;
			if (pageListener != null && lastPage != currentPage) {
				pageListener.onTipChanged(currentPage);
			}
		}
	}

	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
		float childWidth = getChildWidth();
		if (childWidth <= 0)
			return;
		if (pageListener != null && x >= 0) {
			getChildCount();
		}
	}

	private int overScrollDistance;

	/**
	 * Sets currentPage, clamped to the children. While the view is not taller than wide the scroll
	 * is deferred to onSizeChanged and no listener call is made; otherwise it scrolls at once and
	 * reports a change.
	 */
	private void setVisibleView(int page) {
		final int lastPageTmp = currentPage;
		currentPage = Math.max(0, Math.min(page, getChildCount() - 1));

		if (getChildWidth() >= getChildHeight()) {
			pendingScrollToCurrent = true;
		} else {
			final int scrollOffset = currentPage * getChildWidth();
			if (scrollOffset != getScrollX()) {
				scrollTo(scrollOffset, 0);
			}
			if (pageListener != null) {
				if (lastPageTmp != currentPage) {
					pageListener.onTipChanged(currentPage);
				}
			}
		}
	}

	/**
	 * Jumps without animation, first clearing any pending settle and running scroll so
	 * computeScroll cannot overwrite the new page; the upper bound of getChildCount is narrowed to
	 * the last index by setVisibleView.
	 */
	public void setSelection(int selection) {
		targetPage = -1;
		scroller.forceFinished(true);
		int page = Math.min(Math.max(selection, 0), getChildCount());
		requestLayout();
		setVisibleView(page);
	}

	ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ScrollToSelectionListener(this);

}
