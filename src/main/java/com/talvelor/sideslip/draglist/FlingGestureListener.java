/*
 * During a remove drag, a horizontal fling faster than owner.flingSpeed ends the drag with the
 * fling's velocity. This does not happen if the drag already sits more than a fifth of the list
 * width the other way; for example, on a list 1000 pixels wide a rightward fling ends the drag
 * from -150 but not from -300.
 */
package com.talvelor.sideslip.draglist;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 滑动监听器
 */
final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

    private DragTouchHandler owner;

    FlingGestureListener(DragTouchHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (owner.removeEnabled && owner.removing) {
            int w = owner.listView.getWidth();
            int minPos = w / 5;
            if (velocityX > owner.flingSpeed) { // 拖动的速度要超过阈值
                if (owner.dragOffsetX > -minPos) {
                    owner.listView.stopDragWithVelocity(velocityX);
                }
            } else if (velocityX < -owner.flingSpeed) {
                if (owner.dragOffsetX < minPos) {
                    owner.listView.stopDragWithVelocity(velocityX);
                }
            }
            // Any fling during a remove drag clears removing, so the half-width check in onTouch
            // on ACTION_UP no longer applies.
            owner.removing = false;
        }
        return false;
    }
}
