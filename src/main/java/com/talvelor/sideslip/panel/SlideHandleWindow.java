/*
 * Right-edge pull handle on the lock screen, paired with an EdgeWindow strip that it attaches,
 * shows, hides and removes along with itself. The constructor registers two ContentObservers with
 * SideNotifier, places the handle at the saved or default height, builds the handle view and edge
 * strip, and ends attached but hidden; onDestroy unregisters those observers. Touch listeners move
 * the window through moveHandleX, resetHandlePosition and setOffsetX, each of which edits
 * layoutParams and then calls update. show also runs an intro animation through the
 * SideSlipEventListener callback, limited per day.
 */
package com.talvelor.sideslip.panel;

import android.content.Context;
import android.database.ContentObserver;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.drarivik.screensavernew.util.DisplayUtils;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.talvelor.sideslip.SideSlipEventListener;
import com.talvelor.sideslip.SideSlipManager;
import com.talvelor.sideslip.conflict.sideslip.SideNotifier;
import com.talvelor.sideslip.setting.SideSlipPreferences;
import com.talvelor.ui.cover.slidehandle.SlideHandleViewContainer;
import com.talvelor.util.TimeUtils;

/**
 * 锁屏右侧滑动拉手界面
 */
public final class SlideHandleWindow extends BaseSlideWindow {
    /**
     * Fixed 2 dp slop that HandleTouchListener uses for tap detection. It is separate from the
     * system scaledTouchSlop, which starts drags.
     */
    static final int defaultTouchSlop = DisplayUtils.dpToPx(2);
    public SlideHandleViewContainer handleView;
    SlideCallback listener;
    /**
     * Set by CloseFlagObserver2 when it hides the window, and cleared by OpenFlagObserver.
     */
    boolean hiddenByFlag;
    int scaledTouchSlop;
    /**
     * This field hides the base class's mContext. The constructor assigns both fields the same
     * context.
     */
    Context mContext;
    private ViewConfiguration viewConfig;
    private ContentObserver closeObserver;
    private ContentObserver openObserver;
    private EdgeWindow edgeWindow;

    public SlideHandleWindow(Context context, SlideCallback slideCallback) {
        super(context);
        viewConfig = null;
        scaledTouchSlop = 0;
        // The observers get main-looper Handlers, so their onChange, and any hide it triggers,
        // runs on the main thread.
        closeObserver = new CloseFlagObserver2(this, new Handler(Looper.getMainLooper()));
        openObserver = new OpenFlagObserver(this, new Handler(Looper.getMainLooper()));
        SideNotifier.getInstance().registerAllOffObserver(context.getApplicationContext(), closeObserver);
        SideNotifier.getInstance().registerOnObserver(context.getApplicationContext(), openObserver);

        mContext = context;
        viewConfig = ViewConfiguration.get(mContext);
        scaledTouchSlop = viewConfig.getScaledTouchSlop();
        listener = slideCallback;
        mContext.getSystemService(Context.POWER_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displaymetrics);
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        layoutParams.x = 0;
        // 拉手默认位于屏幕高度的1/4处，有保存的位置时优先使用
        int height = DisplayUtils.getScreenHeight();
        ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(mContext);
        // The default y is a quarter of the screen height, e.g. 500 for a 2000 px screen. A
        // position saved by HandleTouchListener replaces it, clamped to 0..height.
        // Integer.MIN_VALUE marks that nothing was saved.
        int y = height / 4;
        if (y < 0) {
            y = 0;
        }
        if (y > height) {
            y = height;
        }
        int savedY = prefs.getInt("side_slip_handle_position.79653", Integer.MIN_VALUE);
        if (savedY != Integer.MIN_VALUE) {
            if (savedY < 0) {
                savedY = 0;
            }
            y = savedY <= height ? savedY : height;
        }
        layoutParams.y = y;
        handleView = new SlideHandleViewContainer(mContext, this);
        contentView = handleView;
        contentView.setOnTouchListener(new HandleTouchListener(this));
        // The edge strip is created and laid out before addToWindow, because the overridden
        // addToWindow attaches edgeWindow first, and the strip needs the contentView created in
        // initLayout.
        edgeWindow = new EdgeWindow(this, mContext);
        edgeWindow.initLayout();
        // addToWindow sets visible, so the following hide passes its visible check. Both windows
        // end up attached but GONE, and a later show is only a visibility change.
        addToWindow();
        hide();
    }

    /**
     * 边缘滑动手柄跟手移动函数
     */
    public final void setOffsetX(int offsetX) {
        // Unlike moveHandleX, this leaves the focus flags as they are and only moves the window.
        layoutParams.x = offsetX;
        update();
    }

    final void moveHandleX(int x) {
        // While dragging, NOT_FOCUSABLE is cleared; resetHandlePosition restores it with x back at
        // 0. With TOP|RIGHT gravity, x counts from the right edge, so a positive distance moves
        // the handle left.
        layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.x = x;
        update();
    }

    final void resetHandlePosition() {
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.x = 0;
        update();
    }

    @Override
    public synchronized void show() {
        // Repeated shows return early, so the edge strip, onShowTypeChanged and the intro logic
        // run once for each hidden-to-shown change.
        if (visible) {
            SideSlipManager.getInstance();
            return;
        }
        super.show();
        if (null != edgeWindow) {
            edgeWindow.show();
        }
		if (null != callback) {
			callback.onShowTypeChanged(1);

            SideSlipPreferences.getInstance();
            // The intro only runs until the user has entered the weather page. For example, a
            // count of 1 with the last intro 90 minutes ago on the same day is skipped. A count of
            // 3 on a later day resets the counter to 0, shows the intro and then stores 1.
            if (!SideSlipPreferences.getBoolean("has_entered_weather_page", false)) {
                // 每天最多引导3次，两次引导间隔不少于2小时
                boolean showIntro = true;
                if (SideSlipPreferences.getInt("times_of_intro_to_weather_page_today") > 0
                        && TimeUtils.isDifferentDay(SideSlipPreferences.getLastIntroToWeatherPageTime())) {
                    SideSlipPreferences.saveInt("times_of_intro_to_weather_page_today", 0);
                } else if (SideSlipPreferences.getInt("times_of_intro_to_weather_page_today") == 3) {
                    showIntro = false;
                } else if (SideSlipPreferences.getInt("times_of_intro_to_weather_page_today") > 0
                        && System.currentTimeMillis() - SideSlipPreferences
                                .getLastIntroToWeatherPageTime() < 7200000L) {
                    showIntro = false;
                }

                if (showIntro) {
                    if (callback != null) {
                        callback.onAnimateOpen();
                    }
                    // The counter and timestamp are written only when the intro actually runs, so
                    // skipped shows do not use up the daily allowance.
                    SideSlipPreferences.saveInt(
                            "times_of_intro_to_weather_page_today",
                            SideSlipPreferences.getInt("times_of_intro_to_weather_page_today") + 1);
                    SideSlipPreferences.saveLong(
                            "last_intro_to_weather_page_time", System.currentTimeMillis());
                }
            }
        }
        SideSlipManager.getInstance();
    }

    @Override
    public void addToWindow() {
        // The edge strip is attached together with the handle. The handle view's mAttached and
        // mActive marks are set only on the first attach after a removal.
        if (null != edgeWindow) {
            edgeWindow.addToWindow();
        }
        super.addToWindow();

        if (null != handleView) {
            SlideHandleViewContainer handleView = this.handleView;
            if (!handleView.mAttached) {
                handleView.mAttached = true;
                if (!handleView.mActive) {
                    handleView.mActive = true;
                    SideSlipManager.getInstance();
                    SideSlipManager.getInstance();
                }
            }
        }
    }

    @Override
    public void remove() {
        // Mirrors addToWindow: it detaches the strip as well and clears the handle view's attached
        // and active marks.
        super.remove();

        if (null != edgeWindow) {
            edgeWindow.remove();
        }
        if (null != handleView) {
            SlideHandleViewContainer handleView = this.handleView;
            if (handleView.mAttached) {
                handleView.mAttached = false;
                if (handleView.mActive) {
                    handleView.mActive = false;
                    SideSlipManager.getInstance();
                    SideSlipManager.getInstance();
                }
            }
        }
    }

    @Override
    public synchronized void hide() {
        // Calls on a hidden window return early, so the edge strip hide and onWeatherReset(1)
        // happen once for each shown-to-hidden change.
        if (!visible) {
            SideSlipManager.getInstance();
            return;
        }
        super.hide();
        if (null != edgeWindow) {
            edgeWindow.hide();
        }

        if (null != callback) {
            callback.onWeatherReset(1);
        }
    }

    @Override
    public void onScreenOn() {
        // Turning the screen on always hides the handle and its edge strip.
        SlideHandleViewContainer.isRainAlertEnabled();
        hide();
    }

    @Override
    public void onReset() {
        // 立即处理尚未执行的消息
        SlideHandleViewContainer handleView = this.handleView;
        // A pending message 1 on the handle view's Handler is removed and sent again without
        // delay, so it runs on the next looper turn instead of at its scheduled time.
        if (handleView.mHandler.hasMessages(1)) {
            handleView.mHandler.removeMessages(1);
            handleView.mHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onExit() {
        hide();
    }

    public final boolean hasWeather() {
        // True for every show type except NO_WEATHER.
        return handleView.showType != SlideHandleViewContainer.ShowType.NO_WEATHER;
    }

    @Override
    public void setCallback(SideSlipEventListener callback) {
        this.callback = callback;
    }

    @Override
    public void onDestroy() {
        // 注销监听
        SideNotifier.getInstance().unregisterObserver(mContext.getApplicationContext(), closeObserver);
        SideNotifier.getInstance().unregisterObserver(mContext.getApplicationContext(), openObserver);
    }
}
