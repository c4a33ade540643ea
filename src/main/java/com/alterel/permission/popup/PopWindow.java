/*
 * Base class for windows shown over other apps. It holds the context, an inflated view with a key
 * listener, launch arguments and a manager callback. performCreate runs the subclass onCreate,
 * finish asks the manager to remove the window, and destroy marks it finished, calls onDestroy and
 * drops the view and listener. Subclasses may override createLayoutParams and animateOut.
 */
package com.alterel.permission.popup;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import com.alterel.AppInitializer;

/**
 * 悬浮窗口基类
 */
public abstract class PopWindow {
    /**
     * 上下文
     */
    Context mContext = null;
    /**
     * 视图
     */
    View mView = null;
    /**
     * 按键监听
     */
    private View.OnKeyListener keyListener = null;
    /**
     * 管理器接口
     */
    PopWindowCallback manager = null;


    // 启动参数
    Bundle arguments = null;
    /**
     * 当前状态
     */
    boolean mFinished = false;

    // 保持在可视区域，
    boolean keepVisible;
    // 是否尚未执行 onCreate
    boolean pendingCreate = true;

    /**
     * 构造函数
     */
    public PopWindow() {
        this.mContext = AppInitializer.getContext();
        this.keyListener = new PopWindowKeyListener(this);
    }

    protected abstract void onCreate();

    protected final void setContentView(int layoutRes) {
        // Inflates with no parent and attaches the key listener, so key events on this view go to
        // PopWindowKeyListener.
        this.mView = View.inflate(mContext, layoutRes, null);
        this.mView.setOnKeyListener(keyListener);
    }

    protected final View findViewById(int id) {
        // Returns null before setContentView and after destroy, since both leave mView null.
        if (mView != null) {
            return mView.findViewById(id);
        }
        return null;
    }

    protected void animateOut() {
        // 退出动画
        if (!this.keepVisible) {
            int w = mView.getWidth();

            // Slides the view right by its own width over 200 ms, for example 1080 px on a 1080 px
            // wide window, and hands completion to PopWindowAnimatorListener.
            mView.animate().translationX(w).setDuration(200)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(new PopWindowAnimatorListener(this)).start();
        }
    }

    /**
     * 自终结
     */
    protected final void finish() {
        // manager must be set before finish is called; the removal itself is left to the manager.
        manager.remove(this);
    }

    /**
     * 销毁
     */
    protected abstract void onDestroy();

    /**
     * The default leaves every key unhandled; subclasses override this to consume keys.
     */
    protected boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * 执行初始化
     */
    final void performCreate() {
        onCreate();
    }

    /**
     * 执行销毁
     */
    final void destroy() {
        // mFinished is set before onDestroy runs, and the view is cleared only afterwards, so
        // onDestroy can still reach its views.
        mFinished = true;
        onDestroy();
        mView = null;
        keyListener = null;
    }

    final WindowManager.LayoutParams getLayoutParams() {
        return createLayoutParams();
    }

    /**
     * 创建窗口布局参数
     */
    protected WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // On API 19 and above, the height is the longer side of the real display, for example 1920
        // for a 1080 x 1920 screen in either orientation, so the window still covers the screen
        // after rotation.
        if (Build.VERSION.SDK_INT >= 19) {
            Point s = new Point();
            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getRealSize(s);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = s.y > s.x ? s.y : s.x;
            lp.gravity = Gravity.TOP;
            // These flags let the window show over the lock screen and extend under the system
            // bars without layout limits.
            lp.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED |
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            lp.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            // Older versions fill the parent and use a system alert window.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height =  ViewGroup.LayoutParams.MATCH_PARENT;
            lp.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
            lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // Hide-navigation is requested only on API 19 and above; the immersive and fullscreen
        // flags are set on every level.
        lp.systemUiVisibility = (Build.VERSION.SDK_INT >= 19 ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : 0)
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

        lp.format = PixelFormat.TRANSLUCENT;
        lp.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        lp.packageName = mContext.getPackageName();
        return lp;
    }

    /**
     * 异常
     */
    public static class PopWindowException extends RuntimeException {
        /**
         * Unchecked wrapper built from either a cause or a message.
         */
        public PopWindowException(Throwable cause) {
            super(cause);
        }

        public PopWindowException(String msg) {
            super(msg);
        }
    }
}
