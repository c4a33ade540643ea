/*
 * A frame layout that tells the battery config manager about each touch it intercepts, marking the
 * active table as touched. It also gives a registered key listener a second chance at key events
 * that normal dispatch left unhandled.
 */
package com.talvelor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.drarivik.screensavershared.base.BatteryConfigManager;

public class TouchFrameLayout extends FrameLayout {

    public TouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchFrameLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The manager may return null, so the mark is skipped in that case.
        if (BatteryConfigManager.getInstance(getContext()) != null) {
            BatteryConfigManager.getInstance(getContext()).markActiveTableTouched();
        }
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    private OnKeyListener keyListener;
    @Override
    public void setOnKeyListener(OnKeyListener l) {
        super.setOnKeyListener(l);
        // Kept locally because the view exposes no getter for the listener set through the
        // superclass.
        keyListener = l;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 拦截按键事件
        boolean res = super.dispatchKeyEvent(event);
        // The listener is consulted only when the normal dispatch returned false, and its answer
        // becomes the result.
        if (!res && keyListener != null) {
            return keyListener.onKey(this,event.getKeyCode(), event);
        }
        return res;
    }
}
