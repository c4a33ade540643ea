/*
 * Turns horizontal drags on the thin edge strip into handle slides. While dragging, the strip
 * follows the finger, the handle window moves by the same distance and the SlideCallback receives
 * the running distance. On release both windows snap back to x = 0 and the final distance is
 * reported. Distance is downX minus the current x, so a leftward drag from the right edge is
 * positive.
 */
package com.talvelor.sideslip.panel;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.drarivik.screensavernew.util.DisplayUtils;

/**
 * 屏幕边缘透明 window 触摸拖动的事件监听器
 */
final class EdgeTouchListener implements View.OnTouchListener {
    private int downX;
    private int downY;
    private EdgeWindow window;

    EdgeTouchListener(EdgeWindow window) {
        downX = 0;
        downY = 0;
        this.window = window;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        StringBuilder sb = new StringBuilder("-----event : ").append(event.getAction()).append(", \ny = ").append(y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: // 按下
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_UP: // 滑动结束
                // On release the slide is always reported as finished, even if no move passed the
                // slop. The strip then becomes non-focusable again at x = 0 and the handle is
                // reset.
                if (window.handleWindow.listener != null) {
                    window.handleWindow.listener.onSlide(downX - x, true);
                }
                window.layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
				window.layoutParams.x = 0;
				window.update();
				window.handleWindow.resetHandlePosition();
                break;
            case MotionEvent.ACTION_MOVE: // 滑动
                // A move counts only when it is more horizontal than vertical and beyond the
                // system touch slop. The strip then drops NOT_FOCUSABLE, and its offset from the
                // right edge becomes screen width minus finger x, e.g. 1080 − 900 = 180 px.
                int absDX = Math.abs(x - downX);
                int absDY = Math.abs(y - downY);
                if (absDX > absDY && absDX > window.handleWindow.scaledTouchSlop
                        && window.handleWindow.listener != null) {
                    window.layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    window.layoutParams.x = DisplayUtils.getScreenWidth() - x;
                    window.update();
                    window.handleWindow.moveHandleX(downX - x);
                    window.handleWindow.listener.onSlide(downX - x, false);
                }
                break;
        }

        // Always consuming the event keeps the later MOVE and UP events of the gesture coming to
        // this listener after DOWN.
        return true;
    }
}
