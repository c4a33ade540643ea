/*
 * Horizontal pager: children sit side by side and the view scrolls one page at a time, a page
 * being the view width minus horizontal padding. Touch handling runs only after
 * setScrollEnable(true). onInterceptTouchEvent takes over a mostly horizontal drag unless a child
 * under the finger can scroll that way. onTouchEvent then moves scrollX with the finger and, on
 * release, picks a target page from fling velocity or position. scrollToScreen starts an
 * OverScroller animation and records pendingScreen; computeScroll steps it and, once it ends,
 * commits pendingScreen to currentScreen and notifies the ProgressCallback, while scrollTo reports
 * progress and dispatchDraw paints edge glows.
 */
package com.drarivik.screensaver.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EdgeEffect;
import android.widget.OverScroller;

import com.drarivik.screensavernew.util.DisplayUtils;

public class AScrollableView extends ViewGroup{

    /**
     * Shared by every instance and rewritten by each init: 1100 scaled by screen density, e.g.
     * 3300 at density 3. It is the velocity used when a release settles by position rather than by
     * fling.
     */
    private static int autoScrollVelocity;
    /** Scroller类 **/
    private OverScroller scroller;
    /** 当前屏幕 **/
    protected int currentScreen;
    /** 待切换的目标屏幕, -1 表示没有 **/
    private int pendingScreen = -1;
    /** 系统最小滑屏距离 **/
    private int touchSlop;
    /**
     * tan 60°, about 1.732; onTouchEvent treats a drag whose |dy/dx| exceeds it, steeper than 60°
     * from horizontal, as vertical.
     */
    private double angleTangent;
    /** 第一次布局 **/
    private boolean firstLayout = true;
    /** 最大的滚屏操作速度 **/
    private int maxFlingVelocity;
    /** 滚屏效果的状态 **/
    private int touchState = 0;
    /** 为各种手势动作造影 **/
    private PointF lastTouch = new PointF();
    /**
     * Reference point for a drag: scrollX is mScrollX plus (dragAnchor.x − finger x). It is
     * shifted by touchSlop when a drag starts so the page does not jump by the slop distance.
     */
    private PointF dragAnchor = new PointF();
    /**
     * Obtained lazily by either touch handler and recycled only when a drag ends with ACTION_UP.
     */
    private VelocityTracker velocityTracker;
    /**
     * Set by setVisibleView when the view is at least as wide as tall; onSizeChanged clears it and
     * scrolls to currentScreen the next time the size becomes portrait.
     */
    private boolean pendingSnap;
    /**
     * scrollX captured at ACTION_DOWN, the base that drag offsets are added to.
     */
    private int mScrollX;
    /**
     * minScrollX and maxScrollX bound dragging; onLayout sets them to 0 and (child count − 1) ×
     * page width, e.g. 0 and 2160 for three pages 1080 wide.
     */
    private int minScrollX;
    private int maxScrollX;
    private int totalScrollWidth;
    /**
     * Gets onProgress from scrollTo, onFinish whenever scrollToScreen accepts a move, and
     * onStateChanged when the committed page changes.
     */
    public ProgressCallback screenChangeListener;
    /**
     * ±touchSlop added to dragAnchor.x when a drag starts; the position-based settle on ACTION_UP
     * subtracts it again. Reset to 0 after each gesture.
     */
    private float touchOffset;
    /**
     * Sum of per-move |deltaX| while dragged past either end; once it reaches 80 px, later pulls
     * pass 0 so the glow stops growing. Reset on up and cancel.
     */
    private int overscrollDistance;

    /**
     * Created and cleared as a pair by setOverScrollMode; onTouchEvent pulls them only when both
     * exist.
     */
    private EdgeEffect leftEdgeEffect;
    private EdgeEffect rightEdgeEffect;


    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ScrollSelectionListener(this);

    private void init() {
		DisplayUtils.ensureDisplayMetrics();
		autoScrollVelocity = (int)(1100 * DisplayUtils.displayMetrics.density);

        getResources().getInteger(android.R.integer.config_shortAnimTime);
        scroller = new OverScroller(getContext());
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        angleTangent = Math.tan(Math.PI / 3);
        // Starting page; onSizeChanged applies it on the first size change by scrolling one page
        // width in.
        currentScreen = 1;
    }

    /**
     * Any mode other than OVER_SCROLL_NEVER creates the glow pair once and keeps it across later
     * calls; NEVER releases and drops both.
     */
    @Override
    public void setOverScrollMode(int overScrollMode) {
        if (overScrollMode != View.OVER_SCROLL_NEVER) {
            if (leftEdgeEffect == null) {
                final Context context = getContext();
                leftEdgeEffect = new EdgeEffect(context);
                rightEdgeEffect = new EdgeEffect(context);
            }
        } else {
            if (leftEdgeEffect != null) {
                leftEdgeEffect.onRelease();
                leftEdgeEffect = null;
            }
            if (rightEdgeEffect != null) {
                rightEdgeEffect.onRelease();
                rightEdgeEffect = null;
            }
        }
        super.setOverScrollMode(overScrollMode);
    }

    public AScrollableView(Context context) {
        super(context);
        init();
    }

    public AScrollableView(Context context, int defStyle) {
        super(context);
        init();
    }

    public AScrollableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

	/**
	 * Takes its size from both specs whatever their mode, and measures each non-GONE child with
	 * its margins against the same full specs.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {

		int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {

            View child = getChildAt(i);
            final int childVisibility = child.getVisibility();
            if (childVisibility != GONE) {
            	try {
                    measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
				} catch (Exception e) {
				}
            }
        }

		setMeasuredDimension(width, height);
	}

	/**
	 * Places visible children in one row from paddingLeft, advancing by left margin, measured
	 * width and right margin, each top-aligned at paddingTop plus its top margin. The
	 * MarginLayoutParams cast holds because the generateLayoutParams overrides create that type
	 * for every child.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int childLeft = this.getPaddingLeft();
		int childTop;
		final int count = getChildCount();

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			final int childVisibility = child.getVisibility();
			if (childVisibility != GONE) {

				final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child
						.getLayoutParams();
				final int childRight;
				childLeft += lp.leftMargin;
				childTop = getPaddingTop() + lp.topMargin;
				childRight = childLeft + child.getMeasuredWidth();

				try {
					child.layout(childLeft, childTop, childRight, childTop + child.getMeasuredHeight());
				} catch (Exception e) {
				}

				childLeft += child.getMeasuredWidth();
				childLeft += lp.rightMargin;
			}
		}

        // The scroll range assumes each page is exactly getChildWidth wide, not the children's
        // measured widths; e.g. 3 children at 1000 px give totalScrollWidth 2000, minScrollX 0 and
        // maxScrollX 2000.
        int childWidth = getChildWidth();
        totalScrollWidth = (int) (((getChildCount() - 1) * childWidth) + ((childWidth * 0)));
        minScrollX = -(int) (childWidth * 0);
        maxScrollX = totalScrollWidth - minScrollX;
	}

	/**
	 * 判断指定位置是否可滚屏, dx 为正表示向左滑, 为负表示向右滑.
	 */
    private boolean canScroll(final View v, boolean checkV, int dx,
                              int x, int y) {
        // Hit-tests children from the topmost (last) down to the first, translating x and y into
        // each child's space through the parent's scroll offset and the child's left and top, and
        // recurses; the first descendant under the point that can scroll wins.
        if (v instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            final int count = group.getChildCount();
            for (int i = count - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE
                        && x + scrollX >= child.getLeft()
                        && x + scrollX < child.getRight()
                        && y + scrollY >= child.getTop()
                        && y + scrollY < child.getBottom()
                        && canScroll(child, true, dx, x + scrollX
                        - child.getLeft(), y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }

        // checkV is false for the root call, so only descendants are asked. canScrollHorizontally
        // gets −dx; onInterceptTouchEvent passes dx = x − lastTouch.x, so a finger moving right
        // asks whether the child can scroll back toward its start.
        return checkV && ViewCompat.canScrollHorizontally(v, -dx);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Every child gets MarginLayoutParams, full size by default, which onLayout relies on when
        // it casts.
        return new MarginLayoutParams(MarginLayoutParams.FILL_PARENT, MarginLayoutParams.FILL_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /** 获取宽度边界 **/
    private int getWidthPadding() {
        return getPaddingLeft() + getPaddingRight();
    }

    /**
     * Page width used by all paging math; 0 before the first layout.
     */
    public int getChildWidth() {
        return getWidth() - getWidthPadding();
    }

    /** 获取高度边界 **/
    private int getHeightPadding() {
        return getPaddingTop() + getPaddingBottom();
    }

    public int getChildHeight() {
        return getHeight() - getHeightPadding();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (firstLayout) {
            // getWidth already holds the new width here, so currentScreen 1 at 1080 px puts
            // scrollX at 1080. setScrollX goes through the scrollTo override, so progress is
            // reported too.
            setScrollX(currentScreen * getChildWidth());
            firstLayout = false;
        }

        // A snap deferred by setVisibleView is applied only once the size turns portrait.
        if (w < h && pendingSnap == true) {
            pendingSnap = false;
            setScrollX(currentScreen * getChildWidth());
        }

    }

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean b = false;
		// Exceptions thrown during dispatch are printed and the event is reported as not handled.
		try {
			b = super.dispatchTouchEvent(ev);
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				// After the children have had the UP, a view that is not animating and not
				// page-aligned snaps to its nearest page; e.g. width 1080 and scrollX 1500 leave
				// remainder 420 and snap to page 1. A zero page width makes the modulo throw
				// ArithmeticException, which the last catch prints before returning false.
				if (scroller.isFinished() && (getScrollX() % getChildWidth()) != 0) {
					snapToCurrentScreen();
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			b = false;
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			b = false;
		} catch (Exception e) {
			e.printStackTrace();
			b = false;
		}
		return b;
	}

    /**
     * Off by default, so both touch handlers return false until setScrollEnable(true).
     */
    private boolean scrollEnabled = false;
    /**
     * Set when a child under the finger can scroll in the gesture's direction; the rest of the
     * gesture, up to the next ACTION_DOWN, is left to the children.
     */
    private boolean scrollIntercepted = false;

    public void setScrollEnable(boolean enable) {
        scrollEnabled = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean b = false;
        if (getChildCount() == 0 || !scrollEnabled) {
            return b;
        }
        final int action = ev.getActionMasked();
        final float x = ev.getX();
        final float y = ev.getY();
        if (action != MotionEvent.ACTION_DOWN && scrollIntercepted) {
            return b;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                scrollIntercepted = false;
                // A touch during a page animation stops it where it is, so the new gesture starts
                // from the current scrollX.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouch.x = x;
                mScrollX = getScrollX();
                lastTouch.y = y;
                dragAnchor.set(lastTouch);
                /*** down的时候就立刻做了判定，touchState相当于记忆状态 ***/
                touchState = scroller.isFinished() ? 0 : 1;
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                if (!scrollIntercepted) {
                    // lastTouch is not moved until a drag starts, so these deltas measure from the
                    // down point.
                    final float deltaX = lastTouch.x - x;
                    final float deltaY = lastTouch.y - y;
                    if (canScroll(this, false, (int) -deltaX, (int) x, (int) y)) {
                        scrollIntercepted = true;
                        return false;
                    }

                    // Intercepts once horizontal travel exceeds both touchSlop and vertical
                    // travel; e.g. slop 16, deltaX −30 and deltaY 10 take over, and because deltaX
                    // < 0 (finger moved right) the anchor shifts right by 16.
                    if (Math.abs(deltaX) > touchSlop
                            && Math.abs(deltaX) > Math.abs(deltaY)) {
                        touchState = 1;
                        lastTouch.set(x, y);

                        touchOffset = 0f;

                        if (deltaX < 0) {
                            touchOffset = touchSlop;
                        } else if (deltaX > 0) {
                            touchOffset = -touchSlop;
                        }
                        dragAnchor.offset(touchOffset, 0);
                    }
                } else {
                    return false;
                }
            }
            break;
            default:
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent.
        b = touchState == 1;

        return b;
    }

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

        if (getChildCount() == 0 || !scrollEnabled) {
            return false;
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        final int action = ev.getActionMasked();
        final float x = ev.getX();
        final float y = ev.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN: {
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            mScrollX = getScrollX();
			lastTouch.x = x;
			lastTouch.y = y;
			dragAnchor.set(lastTouch);
            touchState = scroller.isFinished() ? 0 : 1;
            break;
        }
		case MotionEvent.ACTION_MOVE: {
			/* 判断手势是否有效 */
			final int deltaX = (int) (lastTouch.x - x);
			final int deltaY = (int) (lastTouch.y - y);
			// A drag starts here only with vertical travel below touchSlop, stricter than the
			// intercept test, for gestures that reach onTouchEvent directly.
			final boolean xMoved = Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < touchSlop;

			if (touchState != 1 && xMoved) {
				touchState = 1;

                touchOffset = 0f;

				if (deltaX < 0) {
                    touchOffset = touchSlop;
                } else if (deltaX > 0) {
                    touchOffset = -touchSlop;
                }
                dragAnchor.offset(touchOffset, 0);
			}
			// Position follows the total offset from dragAnchor rather than summing per-event
			// deltas, and is clamped to the scroll range.
			if (touchState == 1) {
				lastTouch.x = x;
				lastTouch.y = y;

				final float absDeltaX = dragAnchor.x - lastTouch.x;
				final float absDeltaY = dragAnchor.y - lastTouch.y;

				double angle = Math.toDegrees(Math.atan2(absDeltaY, absDeltaX));

				/*屏蔽上滑手势操作*/
				boolean flag = absDeltaX == 0;
				// A sample exactly at the anchor's x, or a drag taller than 35% of the width and
				// steeper than 60°, becomes a synthetic ACTION_CANCEL that snaps back and ends the
				// drag. E.g. width 1080 gives a 378 px limit; dy 400 with dx 200 has ratio 2 >
				// 1.732 and cancels.
				if (!flag) {
					if (Math.abs(absDeltaY) > getWidth() * 0.35f && Math.abs(absDeltaY/absDeltaX) > angleTangent) {
						flag = true;
					} else {
						flag = false;
					}
				}
				if (flag) {
                    MotionEvent newEvent = MotionEvent.obtain(ev);
                    // Keeps the pointer index bits; getActionMasked on the copy reads
                    // ACTION_CANCEL, so the recursive call takes the cancel branch.
                    newEvent.setAction((ev.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT) | MotionEvent.ACTION_CANCEL);
                    onTouchEvent(newEvent);
					break;
				}

                int newScrollX = Math.round(mScrollX + absDeltaX);
                scrollTo(Math.max(minScrollX, Math.min(newScrollX, maxScrollX)), 0);

                /*使用了EdgeEffect,触滑到头尾时需做相应回弹处理*/
                final int overScrollMode = getOverScrollMode();
                // The glow needs mode ALWAYS, or IF_CONTENT_SCROLLS with a positive scroll range.
                final boolean canOverScroll = overScrollMode == View.OVER_SCROLL_ALWAYS || (overScrollMode == View.OVER_SCROLL_IF_CONTENT_SCROLLS && maxScrollX > 0);
                if (canOverScroll && leftEdgeEffect != null && rightEdgeEffect != null) {
                    // newScrollX is tested before clamping, so this fires while the finger pulls
                    // past an end. Each move pulls by its deltaX as a fraction of width until
                    // overscrollDistance reaches 80; e.g. 30 px moves pull at totals 0, 30 and 60,
                    // then pass 0. Pulling one edge releases the other.
                    if (newScrollX< minScrollX){
                        if (overscrollDistance < 80) {
                            overscrollDistance += Math.abs(deltaX);
                            leftEdgeEffect.onPull((float) deltaX / getWidth());
                        } else {
                            leftEdgeEffect.onPull(0f);
                        }
                        if (!rightEdgeEffect.isFinished()) {
                            rightEdgeEffect.onRelease();
                        }

                    }else if (newScrollX > maxScrollX){
                        if (overscrollDistance < 80) {
                            overscrollDistance += Math.abs(deltaX);
                            rightEdgeEffect.onPull((float) deltaX / getWidth());
                        } else {
                            rightEdgeEffect.onPull(0f);
                        }

                        if (!leftEdgeEffect.isFinished()){
                            leftEdgeEffect.onRelease();
                        }

                    }
                    // Keeps redrawing while either glow is animating; dispatchDraw paints them.
                    if ((leftEdgeEffect!=null && !leftEdgeEffect.isFinished()) || (rightEdgeEffect !=null && !rightEdgeEffect.isFinished())){
                        ViewCompat.postInvalidateOnAnimation(this);
                    }
                }
            }
			break;
		}

		case MotionEvent.ACTION_UP:
            if (touchState == 1) {
                final VelocityTracker velocityTracker = this.velocityTracker;
                // Velocity in px per second, capped at the system maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityX = (int) velocityTracker.getXVelocity();
                int velocityY = (int) velocityTracker.getYVelocity();
                final float absDeltaX = dragAnchor.x - x;

                // 按屏幕密度等级换算速度
                int tempLevel = DisplayUtils.getDensityLevel();

                // tempVx keeps the unscaled X velocity for the animation; only the threshold tests
                // use the values scaled for density levels 6 and 5 as DisplayUtils reports them.
                int tempVx = velocityX;
                if (tempLevel == 6) {
                    velocityX = (int) (tempVx / (0.9f * DisplayUtils.displayMetrics.density));
                    velocityY = (int) (velocityY / (0.9f * DisplayUtils.displayMetrics.density));
                } else if (tempLevel == 5) {
                    velocityX = (int) (tempVx / DisplayUtils.displayMetrics.density);
                    velocityY = (int) (velocityY / DisplayUtils.displayMetrics.density);
                }

                // A fling moves at most one page, and only when the net drag from the anchor
                // agrees with the fling direction; otherwise it returns to currentScreen.
                if (velocityX > 680 && velocityY < 2040) { // scroll left, 区分左右滑和上下滑手势
                    if (absDeltaX < 0) { // drag right
                        scrollToScreen(currentScreen - 1, tempVx, false);
                    } else {
                        scrollToScreen(currentScreen, tempVx, false);
                    }

                } else if (velocityX < -680 && velocityY > -2040) { // scroll right, 区分左右滑和上下滑手势
                    if (absDeltaX > 0) { // drag left
                        scrollToScreen(currentScreen + 1, tempVx, false);
                    } else {
                        scrollToScreen(currentScreen, tempVx, false);
                    }

                } else {
                    // Settle by position: a forward drag adds two thirds of a page and a backward
                    // one a third, so either way a page change needs a third of a page of travel.
                    // E.g. width 900, currentScreen 1, scrollX 1200, touchOffset −16: a = 1216,
                    // offset 1816, target 2. scrollX 700 with touchOffset 16: a = 684, offset 984,
                    // target 1.
                    final int scrollX = getScrollX();
                    final int screenWidth = getChildWidth();
                    final int a = (int) (scrollX - touchOffset);
                    final int offset;
                    if ((scrollX / screenWidth) >= currentScreen) {
                        offset = ((screenWidth / 3) << 1) + a;
                    } else {
                        offset = (screenWidth / 3) + a;
                    }

                    scrollToScreen(offset / screenWidth, autoScrollVelocity, true);
                }
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
            } else {
                // A gesture that never became a drag still snaps to the nearest page.
                snapToCurrentScreen();

            }
            // UP and CANCEL both reset the drag state and release the glows, so the next gesture
            // starts with no offset.
            touchState = 0;

            if (leftEdgeEffect != null) {
                leftEdgeEffect.onRelease();
            }
            if (rightEdgeEffect != null) {
                rightEdgeEffect.onRelease();
            }
            overscrollDistance = 0;
            touchOffset = 0f;
            break;
		case MotionEvent.ACTION_CANCEL:
            snapToCurrentScreen();
            touchState = 0;

            if (leftEdgeEffect != null) {
                leftEdgeEffect.onRelease();
            }
            if (rightEdgeEffect != null) {
                rightEdgeEffect.onRelease();
            }
            overscrollDistance = 0;
            touchOffset = 0f;
            break;
		default:
			break;
		}

		// Claims every event once scrolling is enabled and there are children, so later events of
		// the gesture keep arriving here.
		return true;
	}


    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if(child == null) {
            return true;
        }

        child.getClass().getCanonicalName();
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        // Children are drawn first so the glows paint over them.
        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int scrollX = getScrollX();
        if (leftEdgeEffect != null && !leftEdgeEffect.isFinished()) {
            final int restoreCount = canvas.save();
            final int height = getHeight() - getPaddingTop() - getPaddingBottom();

            // The left glow is rotated to run down the left edge and held at the content start
            // through min(0, scrollX); setSize swaps height and width to match the rotation.
            canvas.rotate(270);
            canvas.translate(-height + getPaddingTop(), Math.min(0, scrollX));
            leftEdgeEffect.setSize(height, getWidth());
            // draw returns true while the effect still animates, so another frame is requested.
            if (leftEdgeEffect.draw(canvas)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
            canvas.restoreToCount(restoreCount);
        }

        if (rightEdgeEffect != null && !rightEdgeEffect.isFinished()) {
            final int restoreCount = canvas.save();
            final int width = getWidth();
            final int height = getHeight() - getPaddingTop() - getPaddingBottom();

            // The right glow is turned 90° and pinned just past the last page, or past the current
            // scroll when pulled beyond it.
            canvas.rotate(90);
            canvas.translate(-getPaddingTop(), -(Math.max(maxScrollX, scrollX) + width));
            rightEdgeEffect.setSize(height, width);
            if (rightEdgeEffect.draw(canvas)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
            canvas.restoreToCount(restoreCount);
        }
    }

    private void snapToCurrentScreen() {
        final int screenWidth = getChildWidth();
        final int scrollX = getScrollX();
        // Rounds to the nearest page: width 1080 and scrollX 1700 give (1700 + 540) / 1080 = 2.
        // Velocity 0 makes smoothScrollTo time the move by distance alone.
        scrollToScreen((scrollX + (screenWidth / 2)) / screenWidth, 0, false);
    }

    private void scrollToScreen(int whichScreen, int velocity, boolean settle) {

        // Requests made while an animation is still running are dropped.
        if (scroller.isFinished()) {
            // Clamped to the existing pages; with no children the result is 0.
            whichScreen = Math.max(0,
                    Math.min(whichScreen, getChildCount() - 1));

            // Only recorded here; computeScroll commits it to currentScreen after the animation
            // ends.
            pendingScreen = whichScreen;

            if(screenChangeListener!=null){
                screenChangeListener.onFinish();
            }

             // pendingScreen now equals whichScreen, so this branch is a move to page 0 from
             // another page: settle jumps straight there, otherwise the velocity is multiplied by
             // 4 (1000 becomes 4000) to shorten the animation.
             if(whichScreen == 0 && pendingScreen != currentScreen){

                if(settle) {
                    scrollTo(whichScreen * getChildWidth(), 0);
                }else{
                    smoothScrollTo(0, velocity << 2);
                }
            }else {
                 smoothScrollTo(whichScreen * getChildWidth(), velocity);
             }
        }
    }

    /**
     * With a velocity the duration is 4 × 1000 × distance / |velocity| ms, where distance is half
     * the width adjusted by a sine of the travelled fraction; without one it is (|dx| / width + 1)
     * × 300 ms; both are capped at 600 ms. E.g. width 1000, dx 500, velocity 2000: sine term 0,
     * distance 500, 1000 ms capped to 600. Velocity 0 with dx 0 takes 300 ms. Any vertical scroll
     * is returned to 0.
     */
    private void smoothScrollTo(final int x, final int velocity) {
        int sx = getScrollX();
        int sy = getScrollY();
        final int dx = x - sx;
        final int dy = 0 - sy;

        final int width = getWidth();
        int duration;
        final int halfWidth = width / 2;
        final float distanceRatio = Math.min(1f, 1.0f * Math.abs(dx) / width);
        final float distanceInfluenceForSnapDuration = (float) Math
                .sin((float) ((distanceRatio - 0.5f) * (double) 0.47123894f)); // 0.47123894 = PI/6.66666
        final float distance = halfWidth + halfWidth
                * distanceInfluenceForSnapDuration;

        final int v = Math.abs(velocity);
        duration = v > 0 ? (4 * Math
                .round(1000 * Math.abs(distance / v))) : (int) (((Math.abs(dx) / (float) width) + 1) * 300.0f);
        duration = Math.min(duration, 600);
        // Only starts the animation; computeScroll applies each step on later frames.
        scroller.startScroll(sx, sy, dx, dy, duration);
        ViewCompat.postInvalidateOnAnimation(this);


    }

    @Override
    public void computeScroll() {
        // Each animated frame applies the scroller's position and requests another frame; the
        // request made on the final step leads to the extra call in which the else branch commits
        // pendingScreen.
        if (scroller.computeScrollOffset()) {
            final int oldX = getScrollX();
            final int newX = scroller.getCurrX();
            scrollTo(newX, scroller.getCurrY());
            ViewCompat.postInvalidateOnAnimation(this);

            int overScrollMode = getOverScrollMode();
            if ((overScrollMode == OVER_SCROLL_ALWAYS) || (overScrollMode == OVER_SCROLL_IF_CONTENT_SCROLLS && maxScrollX > 0)) {

                // Glows absorb the remaining speed only on the frame the animation crosses an end,
                // not while it stays past it.
                if((newX<0) && (oldX>=0) && leftEdgeEffect !=null){
                    leftEdgeEffect.onAbsorb((int) scroller.getCurrVelocity());
                } else if ((newX > maxScrollX) && (oldX <= maxScrollX) && rightEdgeEffect != null){
                    rightEdgeEffect.onAbsorb((int) scroller.getCurrVelocity());
                }

            }

        } else if (pendingScreen != -1) {

            final int oldValue = currentScreen;

            // Clamped against the child count at commit time.
            currentScreen = Math.max(0,
                    Math.min(pendingScreen, getChildCount() - 1));

            pendingScreen = -1;

            // Listeners hear only real changes; a move back to the same page is silent.
            if(screenChangeListener != null && oldValue != currentScreen){
                getChildAt(currentScreen);
                screenChangeListener.onStateChanged(currentScreen);
            }

        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll, whether from a drag, an animation step or setScrollX, reports progress (w
        // − x) / w while x lies within the pages: width 1000 gives 1 at x 0, 0 at x 1000 and −1 at
        // x 2000. Nothing is reported until layout gives a positive width.
        super.scrollTo(x, y);
        float w = getChildWidth();
        if(w<= 0f){
            return;
        }

        if(screenChangeListener != null && x>=0 && x<=(getChildCount() -1)*w){
            float p = (w -x) / w;
            screenChangeListener.onProgress(p);

        }
    }

    private void setVisibleView(int visibleIndex){

        final int oldValue = currentScreen;

        currentScreen = Math.max(0,
                Math.min(visibleIndex, getChildCount() - 1));

        // Landscape or square: only pendingSnap is set and the scroll waits for onSizeChanged to
        // see a portrait size; the listener is not told in this branch.
        if(getChildWidth() >= getChildHeight()) {

            pendingSnap = true;

        } else {

            // Portrait: jumps without animation and notifies only when the page changed.
            final int x = currentScreen * getChildWidth();

            if (x != getScrollX()) {
                scrollTo(x, 0);

            }
            if (screenChangeListener != null && oldValue != currentScreen) {
                getChildAt(currentScreen);
                screenChangeListener.onStateChanged(currentScreen);
            }

        }
    }

    /**
     * Returns the committed page; during an animation it still holds the old page until
     * computeScroll commits.
     */
    public int getCurrentScreen(){
        return currentScreen;
    }

    public void setSelection(int position){
        // Clears any pending commit and stops the running animation at its current point, so
        // computeScroll cannot override the selection.
        pendingScreen = -1;

        scroller.forceFinished(true);

        // The upper bound here is the child count; setVisibleView clamps again to the last index,
        // so 3 children and position 5 end on page 2.
        position = Math.min(Math.max(position, 0), getChildCount());

        requestLayout();

        setVisibleView(position);
    }

}
