/*
 * Base class for floating overlay windows that are added directly to the WindowManager rather than
 * to an activity. The constructor prepares a centered, wrap-content, portrait LayoutParams of
 * system-error type. Subclasses adjust layoutParams and set contentView before addToWindow,
 * because attach, update, hide and remove all do nothing while contentView is null. The added flag
 * tracks attachment and visible tracks the shown state. show attaches the view on first use and
 * afterwards only toggles visibility, so hide keeps the view attached but GONE. The public state
 * changes are synchronized on the instance.
 */
package com.talvelor.sideslip.panel;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.talvelor.sideslip.SideSlipEventListener;

/**
 * 锁屏天气下拉数据窗口Base类
 */
public abstract class BaseSlideWindow implements WindowAttachable, LifecycleCallbacks {
    protected Context mContext;
    protected WindowManager windowManager;
    protected ViewGroup contentView;
    protected WindowManager.LayoutParams layoutParams;
    protected SideSlipEventListener callback;
    protected boolean visible = false;
    private boolean added = false;

    protected BaseSlideWindow(Context context) {
        mContext = context;
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // The portrait constant is read inside a try, so a runtime that lacks that field falls
        // back to the raw value 1 of the same constant.
        try {
            // 竖屏
            layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } catch (NoSuchFieldError err) {
            layoutParams.screenOrientation = 1;
        }
    }

    /**
     * Window是否Add成功
     */
    public final synchronized boolean isAdded() {
        return added;
    }

    /**
     * Window当前是否可见
     */
    public final synchronized boolean isVisible() {
        return visible;
    }

    /**
     * 从WindowMananger中移除
     */
    public synchronized void remove() {
        // Removal only happens for an attached view. added is cleared only after removeView
        // returns, so a throwing call is printed and the window still counts as attached.
        if (added && contentView != null && windowManager != null) {
            try {
                windowManager.removeView(contentView);
                added = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 覆写时，配置LayoutParams标志位
     */
    public synchronized void addToWindow() {
        // 添加锁屏通知窗口
        if (!added && contentView != null && windowManager != null && layoutParams != null) {
            // A second call while attached does nothing. Both flags become true only once addView
            // returns; a thrown exception is printed and leaves the window unattached.
            try {
                windowManager.addView(contentView, layoutParams);
                added = true;
                visible = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setCallback(SideSlipEventListener callback) {
        this.callback = callback;
    }

    /**
     * 隐藏Window
     */
    public synchronized void hide() {
        // Hiding does not detach: the view stays in the WindowManager as GONE and gives up focus,
        // so a later show is only a visibility change.
        if (added && contentView != null) {
            contentView.setVisibility(View.GONE);
            contentView.clearFocus();
            visible = false;
        }
    }

    /**
     * 显示Window<br/>
     * 如果沒添加,则先addToWindow
     */
    public synchronized void show() {
        // On the first call the view is not attached yet, so show only delegates to addToWindow
        // and does not set the view's visibility itself.
        if (added) {
            if (contentView != null) {
                contentView.setVisibility(View.VISIBLE);
                visible = true;
            }
        } else {
            addToWindow();
        }
    }

    public final synchronized void update() {
        // Pushes changed layoutParams, such as position or flags, to an attached window. Callers
        // change layoutParams first and then call update, which does nothing before the view is
        // attached.
        if (added && contentView != null && windowManager != null && layoutParams != null) {
            try {
                windowManager.updateViewLayout(contentView, layoutParams);
                added = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the live params object held by this window, so edits made by callers take effect at
     * the next update.
     */
    public final WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }
}
