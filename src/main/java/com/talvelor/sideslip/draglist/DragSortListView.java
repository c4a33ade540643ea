/*
 * A ListView with a small drag state machine. The touch handler cLq sees every event first and may
 * call startDrag; from then on events go to onDragTouch instead of the list. Each move repositions
 * the floating copy, picks the row under its middle as the drop target, and starts or stops the
 * scroller in the top and bottom zones. Release calls stopDrag, which clears the drag and then
 * tells cKS of a move or cKT of a removal; cancel only clears. setAdapter wraps the adapter in
 * WrapperListAdapter and registers an AdapterCancelObserver on the original.
 */
package com.talvelor.sideslip.draglist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows can be dragged to another place (cKS is told the move) or, where the
 * touch handler cLq allows it, removed (cKT is told). The dragged row is drawn as a floating copy
 * that follows the finger; the list scrolls while it is held near the top or bottom.
 */
public class DragSortListView extends ListView {
    /** dragState while a row is being dragged. */
    static final int DRAGGING = 4;
    /** startDrag flag bits that allow a sideways remove drag. */
    private static final int REMOVE_FLAGS = 1 | 2;

    public DropListener cKS;
    public DragScrollListener cKT;
    /**
     * Created in the constructor; the same object is floatViewManager, so it also receives the
     * positions of the floating copy.
     */
    public DragTouchHandler cLq;
    ListTouchBase floatViewManager;
    boolean dragEnabled = true;
    boolean listViewIntercepted = false;
    boolean inTouchEvent = false;
    /**
     * 0 when idle. It is DRAGGING from startDrag until clearDrag.
     */
    int dragState = 0;
    boolean useRemoveVelocity = false;
    boolean blockLayoutRequests = false;

    /**
     * Both are in list coordinates: touchY is the last touch, and floatViewMid is the vertical
     * centre of the floating copy, which chooses the drop row.
     */
    int touchY;
    int floatViewMid;
    int floatViewHeightHalf;
    /**
     * The scroll zone limits set in onSizeChanged: touches above upScrollStartY scroll up, and
     * touches below downScrollStartY scroll down.
     */
    float upScrollStartY;
    float downScrollStartY;
    float dragUpScrollHeight;
    float dragDownScrollHeight;
    /** Pixels per millisecond at the edge of a scroll zone. */
    float maxScrollSpeed = 0.5f;
    FloatTransform scrollProfile = new ScaleTransform(this);

    private final SmoothScroller scroller = new SmoothScroller(this);
    private View floatView;
    private int dragFlags;
    /**
     * Both include header rows and are -1 when there is no drag. srcPos is where the drag began;
     * floatPos is the row under the floating copy.
     */
    private int srcPos = -1;
    private int floatPos = -1;
    /**
     * Where the touch sits inside the floating copy, so the copy keeps that grip offset as the
     * finger moves.
     */
    private int offsetX;
    private int offsetY;
    /**
     * Top-left corner of the floating copy, used by dispatchDraw to place it.
     */
    private int floatX;
    private int floatY;
    /**
     * A single Point refilled before each onDragFloatView call, so a manager that keeps it must
     * copy it.
     */
    private final Point floatPoint = new Point();

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cLq = new DragTouchHandler(this, 0, 0, 0, 0, 0);
        floatViewManager = cLq;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter != null) {
            // The observer goes on the caller's adapter, while ListView receives the wrapper. A
            // null adapter is passed through unwrapped.
            adapter.registerDataSetObserver(new AdapterCancelObserver(this));
            adapter = new WrapperListAdapter(this, adapter);
        }
        super.setAdapter(adapter);
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: height 800 with 20 padding on each side gives a 760 list, 190 pixel zones,
        // upScrollStartY 210 and downScrollStartY 590.
        float listHeight = h - getPaddingTop() - getPaddingBottom();
        dragUpScrollHeight = listHeight / 4f;
        dragDownScrollHeight = listHeight / 4f;
        upScrollStartY = getPaddingTop() + dragUpScrollHeight;
        downScrollStartY = getPaddingTop() + listHeight - dragDownScrollHeight;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // inTouchEvent marks the window in which startDrag is accepted. The touch handler runs
        // inside it, so it can start a drag on this same event.
        inTouchEvent = true;
        if (cLq != null) {
            cLq.onTouch(this, ev);
        }
        boolean handled;
        // While dragging, super is skipped, so the list and its rows neither scroll nor see
        // clicks.
        if (dragState == DRAGGING) {
            handled = onDragTouch(ev);
        } else {
            handled = super.dispatchTouchEvent(ev);
        }
        inTouchEvent = false;
        return handled;
    }

    private boolean onDragTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveFloat((int) ev.getX(), (int) ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                stopDrag(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Starts dragging the row at the adapter position; false when a drag is already on or no
     * touch is being handled.
     */
    public boolean startDrag(int position, View floatView, int flags, int offsetX, int offsetY) {
        // startDrag must be called from the touch handler while dispatchTouchEvent runs. A null
        // float view is also refused.
        if (!inTouchEvent || dragState != 0 || floatView == null) {
            return false;
        }
        // The caller's position excludes headers, but the positions kept here include them:
        // position 2 with one header becomes list row 3.
        srcPos = position + getHeaderViewsCount();
        floatPos = srcPos;
        dragFlags = flags;
        this.floatView = floatView;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        // Null when the row is off screen; then the copy takes the list's width and zero height,
        // and is drawn at the top.
        View row = getChildAt(srcPos - getFirstVisiblePosition());
        int width = row != null ? row.getWidth() : getWidth();
        int height = row != null ? row.getHeight() : 0;
        // The copy is measured to exactly the row's size, so it covers the row it replaces.
        floatView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        floatView.layout(0, 0, width, height);
        floatViewHeightHalf = height / 2;
        floatX = 0;
        floatY = row != null ? row.getTop() : 0;
        // touchY assumes the finger is offsetY below the row's top.
        touchY = floatY + offsetY;
        floatViewMid = floatY + floatViewHeightHalf;
        dragState = DRAGGING;
        if (row != null) {
            // The real row is hidden so only the floating copy shows; clearDrag makes every child
            // visible again.
            row.setVisibility(View.INVISIBLE);
        }
        invalidate();
        return true;
    }

    private void moveFloat(int x, int y) {
        touchY = y;
        // The copy follows the finger sideways only when a remove bit (1 or 2) was given;
        // otherwise it stays at x 0.
        if ((dragFlags & REMOVE_FLAGS) != 0) {
            floatX = x - offsetX;
        }
        floatY = y - offsetY;
        floatViewMid = floatY + floatViewHeightHalf;
        int first = getFirstVisiblePosition();
        doDragFloatView(first, getChildAt(0), false);
        // The zones test the raw touch y, not the copy's middle. Direction 0 scrolls up and 1
        // scrolls down; between the zones the scroller stops.
        if (y < upScrollStartY) {
            scroller.start(0);
        } else if (y > downScrollStartY) {
            scroller.start(1);
        } else {
            scroller.stop();
        }
    }

    /** Finds the row under the floating copy and tells the float view manager where it is. */
    void doDragFloatView(int position, View child, boolean forceInvalidate) {
        // The probe point is the horizontal centre at the copy's mid height. Header, footer or gap
        // positions leave floatPos on its last valid row; for example 10 rows with one footer
        // makes 8 the last row.
        int pos = pointToPosition(getWidth() / 2, floatViewMid);
        int lastItem = getCount() - getFooterViewsCount() - 1;
        if (pos != INVALID_POSITION && pos >= getHeaderViewsCount() && pos <= lastItem) {
            floatPos = pos;
        }
        floatPoint.set(floatX, floatY);
        if (floatViewManager != null) {
            floatViewManager.onDragFloatView(floatPoint);
        }
        invalidate();
    }

    /** Ends a sideways drag by removing the row, as a fling or a wide drag asks. */
    void stopDragWithVelocity(float velocityX) {
        // Does nothing unless a drag is on; otherwise it ends the drag through stopDrag as a
        // removal.
        if (dragState == DRAGGING) {
            stopDrag(true);
        }
    }

    /** Removes the row at the adapter position without a drag. */
    void removeItem(int position, float velocityX) {
        // Goes straight to cKT with the given position and leaves drag state alone, so the
        // position must already exclude headers.
        if (cKT != null) {
            cKT.remove(position);
        }
    }

    public void cancelDrag() {
        if (dragState == DRAGGING) {
            clearDrag();
        }
    }

    private void stopDrag(boolean remove) {
        // The positions are taken before clearDrag resets them to -1. A drag from row 1 to row 4
        // calls move(1, 4); a drop back on the start row tells nobody.
        int from = srcPos - getHeaderViewsCount();
        int to = floatPos - getHeaderViewsCount();
        // The drag is cleared before the listeners run, so they see an idle list and can change
        // the adapter.
        clearDrag();
        if (remove) {
            if (cKT != null) {
                cKT.remove(from);
            }
        } else if (from != to && cKS != null) {
            cKS.move(from, to);
        }
    }

    private void clearDrag() {
        // The scroller stops first, so the list no longer scrolls once the drag is over.
        scroller.stop();
        dragState = 0;
        floatView = null;
        srcPos = -1;
        floatPos = -1;
        // Every attached child is made visible, not only the source row, because the hidden view
        // may have been recycled to another position.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.VISIBLE);
        }
        invalidate();
    }

    /** Hides the dragged row while its floating copy is shown. */
    void adjustItem(int position, View item, boolean invalidChildHeight) {
        // position includes headers, as srcPos does. Every other row is forced visible, so a
        // recycled view that was hidden shows again.
        item.setVisibility(dragState == DRAGGING && position == srcPos ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void layoutChildren() {
        super.layoutChildren();
    }

    @Override
    public void requestLayout() {
        // While blockLayoutRequests is set, rows can change without starting a layout pass.
        if (!blockLayoutRequests) {
            super.requestLayout();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The floating copy is drawn after the children, so it sits above them at floatX, floatY.
        super.dispatchDraw(canvas);
        if (floatView != null) {
            canvas.save();
            canvas.translate(floatX, floatY);
            floatView.draw(canvas);
            canvas.restore();
        }
    }
}
