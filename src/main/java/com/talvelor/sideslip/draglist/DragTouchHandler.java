/*
 * Turns touch gestures on a DragSortListView into sort drags and remove drags. onTouch feeds each
 * event to a GestureDetector, and also to a fling detector while a fling-mode remove drag is
 * active. onDown hit-tests the pressed row against the pickup, remove and fling handles; then
 * onDown, onScroll or onLongPress starts a drag according to dragMode. startDrag records success
 * in hitTestResult, which blocks further starts until the gesture ends.
 */
package com.talvelor.sideslip.draglist;

import android.graphics.Point;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class DragTouchHandler extends ListTouchBase
    implements GestureDetector.OnGestureListener, View.OnTouchListener {

    /**
     * dragMode 0 starts a drag on press, 1 on a vertical move past the touch slop, and 2 on long
     * press. removeMode 0 removes a row when its remove handle is tapped, while 1 uses horizontal
     * drags and flings.
     */
    private int dragMode = 0;
    private int removeMode;

    public int pickupId;
    public int removeId;
    private int flingId;

    boolean sortEnabled = true;
    public boolean removeEnabled = false;
    boolean removing = false;

    private GestureDetector.OnGestureListener flingListener = new FlingGestureListener(this);
    private GestureDetector detector;
    private GestureDetector flingDetector;
    DragSortListView listView;
    private int touchSlop;

    private int downPosition = -1;
    private int removePosition = -1;
    private int singleTapPosition = -1;

    private int[] locationOnScreen = new int[2];
    /**
     * True once startDrag has succeeded in the current gesture; it records that a drag started,
     * not the result of a hit test.
     */
    private boolean hitTestResult = false;

    private int downX;
    private int downY;

    private int touchOffsetX;
    private int touchOffsetY;

    float flingSpeed = 500f;
    private boolean scrollAllowed;

    // 左右拖动的偏移
    int dragOffsetX;

    public DragTouchHandler(DragSortListView listView, int pickupId, int dragMode, int removeMode, int removeId, int flingId) {

        super(listView);

        this.listView = listView;
        detector = new GestureDetector(listView.getContext(), this);
        flingDetector = new GestureDetector(listView.getContext(), flingListener);
        flingDetector.setIsLongpressEnabled(false);
        touchSlop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
        this.pickupId = pickupId;
        this.removeId = removeId;
        this.flingId = flingId;
        this.removeMode = removeMode;
        this.dragMode = dragMode;
    }

    private boolean startDrag(int position, int offsetX, int offsetY) {

        boolean started = false;
        // Example: with sorting on and no removal, the flags are 12; a remove drag with
        // removeEnabled gives 0 | 1 | 2 = 3, so sort flags and remove flags never mix.
        int sortFlags = sortEnabled && !removing ? 12 : 0;
        int dragFlags = removeEnabled && removing ? sortFlags | 1 | 2 : sortFlags;
        DragSortListView listView = this.listView;
        int itemPosition = position - this.listView.getHeaderViewsCount();
        if (listView.inTouchEvent && listView.floatViewManager != null) {
            View floatView = listView.floatViewManager.createFloatView(itemPosition);
            if (floatView != null) {
                started = listView.startDrag(itemPosition, floatView, dragFlags, offsetX, offsetY);
            }
        }
        hitTestResult = started;
        return hitTestResult;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent ev) {
        // Returning false at the end leaves every event to the list's own handling; this handler
        // only watches events.
        if (listView.dragEnabled && !listView.listViewIntercepted) {

            detector.onTouchEvent(ev);
            if (removeEnabled && hitTestResult && removeMode == 1) {
                flingDetector.onTouchEvent(ev); // 滑动删除模式下识别Fling
            }
            int action = ev.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) ev.getX();
                    downY = (int) ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (removeEnabled && removing) { // 水平拖动，|offsetX| > listWidth / 2
                        // Example: on a list 1080 pixels wide, an offset of -600 has magnitude
                        // 600, which exceeds 540, so the drag ends with zero velocity.
                        int allowRight = dragOffsetX >= 0 ? dragOffsetX : -dragOffsetX;
                        if (allowRight > listView.getWidth() / 2) {
                            listView.stopDragWithVelocity(0);
                        }
                    }
                    // fall through
                case MotionEvent.ACTION_CANCEL:
                    // ACTION_UP falls through to here as well, so every gesture ends with no
                    // remove drag and no started drag recorded.
                    removing = false;
                    hitTestResult = false;
                    break;
            }
        }
        return false;
    }

    @Override
    public final void onDragFloatView(Point point) {
        // 水平拖动的偏移量
        if (removeEnabled && removing) {
            dragOffsetX = point.x;
        }
    }

    private int hitTestPosition(MotionEvent e, int id) {
        // x, y表示触屏位置
        int x = (int) e.getX();
        int y = (int) e.getY();
        int pos = listView.pointToPosition(x, y);
        int numHeaders = listView.getHeaderViewsCount();
        int numFooters = listView.getFooterViewsCount();
        int count = listView.getCount();

        if (pos != -1 && (pos >= numHeaders && pos < count - numFooters)) { // View存在
            // The child index is relative to the first visible row; an id of 0 makes the whole row
            // the handle.
            View item = listView.getChildAt(pos - listView.getFirstVisiblePosition());
            int rawX = (int) e.getRawX();
            int rawY = (int) e.getRawY();
            View dragHandle = id == 0 ? item : item.findViewById(id);
            if (dragHandle != null) { // item中是否存在id的View
                // Raw screen coordinates are compared with the handle's screen location using
                // strict bounds, so a touch exactly on an edge misses.
                dragHandle.getLocationOnScreen(locationOnScreen);
                // 判断在不在View区域内
                boolean isTap = rawX > locationOnScreen[0]
                        && rawY > locationOnScreen[1]
                        && rawX < locationOnScreen[0] + dragHandle.getWidth()
                        && rawY < locationOnScreen[1] + dragHandle.getHeight();

                if (isTap) {
                    // As a side effect, the row's left and top are kept so that callers can turn
                    // touch coordinates into offsets within the row. All calls for one event hit
                    // the same row, so they store the same values.
                    touchOffsetX = item.getLeft();
                    touchOffsetY = item.getTop();
                    return pos; // 返回选中的view位置
                }
            }
        }
        return -1;
    }

    @Override
    public final boolean onDown(MotionEvent ev) {
        // singleTapPosition is refreshed only in tap-remove mode, which is the only mode in which
        // onSingleTapUp reads it.
        if (removeEnabled && removeMode == 0) {
            singleTapPosition = hitTestPosition(ev, removeId);
        }
        downPosition = hitTestPosition(ev, pickupId);
        if (downPosition != -1 && dragMode == 0) { // 按下即开始拖动
            startDrag(downPosition, (int) ev.getX() - touchOffsetX, (int) ev.getY() - touchOffsetY);
        }
        removing = false;
        scrollAllowed = true;
        dragOffsetX = 0;
        // 滑动删除模式下，寻找flingId对应的位置
        removePosition = removeMode == 1 ? hitTestPosition(ev, flingId) : -1;

        return true;
    }

    @Override
    public final void onShowPress(MotionEvent ev) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent ev) {
        if (removeEnabled && removeMode == 0 && singleTapPosition != -1) {
            DragSortListView listView = this.listView;
            int position = singleTapPosition - this.listView.getHeaderViewsCount();
            listView.useRemoveVelocity = false;
            listView.removeItem(position, 0);
        }
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 != null && e2 != null) {
            int x1 = (int) e1.getX();
            int y1 = (int) e1.getY();
            int x2 = (int) e2.getX();
            int y2 = (int) e2.getY();

            // These give e2's position relative to the pressed row's left and top, which becomes
            // the float view's touch offset.
            int deltaX = x2 - touchOffsetX;
            int deltaY = y2 - touchOffsetY;
            // At most one drag starts per gesture: hitTestResult turns true once a drag starts,
            // and scrollAllowed turns false once a vertical move from a fling handle leaves the
            // gesture to list scrolling.
            if (scrollAllowed && !hitTestResult && (downPosition != -1 || removePosition != -1)) {
                if (downPosition != -1) {
                    // Example with a touch slop of 16: in dragMode 1, moving 20 down and 5 across
                    // starts a sort drag, while moving 20 across and 5 down starts a remove drag
                    // if removal is enabled.
                    if (dragMode == 1 && Math.abs(y2 - y1) > touchSlop && sortEnabled) { // 竖直拖动
                        startDrag(downPosition, deltaX, deltaY);
                    } else if (dragMode != 0 && Math.abs(x2 - x1) > touchSlop && removeEnabled) { // 水平拖动
                        removing = true;
                        startDrag(removePosition, deltaX, deltaY);
                    }
                } else if (removePosition != -1) {
                    if (Math.abs(x2 - x1) > touchSlop && removeEnabled) {
                        removing = true;
                        startDrag(removePosition, deltaX, deltaY);
                    } else if (Math.abs(y2 - y1) > touchSlop) { // 上下滑动则不再处理
                        scrollAllowed = false;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent ev) {

        if (downPosition != -1 && dragMode == 2) { // 长按开始拖动
            listView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            // Uses the coordinates saved at ACTION_DOWN, so the float view keeps the original
            // touch offset within the row.
            startDrag(downPosition, downX - touchOffsetX, downY - touchOffsetY);
        }
    }
}
