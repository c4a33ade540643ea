/*
 * Runs the feed panel as a full-screen overlay window whose content slides in and out
 * horizontally. The constructor sets up the window, inflates the layout, initializes the FeedView
 * once and wires the helper listeners in this package. It then adds the window, hides it at once
 * and registers CloseObserver. show() and onProgress() animate scrollableView from an x offset to
 * 0, and ShowEndListener reports the result. onStateChanged() and onIdle() animate it out to the
 * screen width, and HideEndListener then calls hide(). hide() puts the feed back at its top,
 * remove() detaches the feed's registrations, and onDestroy() unregisters the observer.
 */
package com.talvelor.sideslip.panel;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew.util.DisplayUtils;
import com.talvelor.sideslip.SideSlipActionListener;
import com.talvelor.sideslip.SideSlipEventListener;
import com.talvelor.sideslip.SideSlipManager;
import com.talvelor.sideslip.conflict.sideslip.SideNotifier;
import com.talvelor.sideslip.feed.dispatcher.FeedDataDispatcher;
import com.talvelor.sideslip.feed.ui.FeedBgHelper;
import com.talvelor.sideslip.feed.ui.FeedUiController;
import com.talvelor.sideslip.feed.ui.FeedViewBinder;
import com.talvelor.sideslip.feed.ui.controller.ControllerManager;
import com.talvelor.sideslip.feed.ui.controller.SnapScrollListener;
import com.talvelor.sideslip.feed.utils.FeedSceneRecorder;
import com.talvelor.sideslip.feed.widget.ColorSwipeRefreshLayout;
import com.talvelor.sideslip.sideslipwidget.FeedScrollListener;
import com.talvelor.sideslip.sideslipwidget.FeedView;
import com.talvelor.sideslip.sideslipwidget.OnToggleListener;
import com.talvelor.ui.cover.dialog.CoverManager;
import com.talvelor.ui.cover.widget.AScrollableView;
import com.talvelor.util.ScreenUtils;

/**
 * 信息流主页面
 */
public final class FeedPanel extends BaseSlideWindow implements SlideSizeListener, SideSlipActionListener, OnToggleListener {

    /**
     * Receives refresh and footer requests forwarded from the feed. While it is null those
     * requests are dropped.
     */
    public SideSlipActionListener actionListener;
    private Context mContext;
    private ViewConfiguration viewConfiguration = null;
    AScrollableView scrollableView = null;
    FeedView feedView = null;
    /**
     * Uses a main-looper handler so onChange, which calls hide() and touches views, runs on the UI
     * thread. It is registered at the end of the constructor and unregistered only in onDestroy.
     */
    private ContentObserver closeObserver =
            new CloseObserver(this, new Handler(Looper.getMainLooper()));
    /**
     * Attached to the R.id.ue list in the constructor, so scrollableView stays locked while that
     * list scrolls.
     */
    private RecyclerView.OnScrollListener feedScrollListener = new PanelScrollListener(this);

    public FeedPanel(Context context) {
        super(context);
        SideSlipManager.getInstance();
        mContext = context;
        viewConfiguration = ViewConfiguration.get(context);
        viewConfiguration.getScaledTouchSlop();

        layoutParams.format = PixelFormat.RGBA_8888;
        // Lets the window draw hardware accelerated and extend past the screen and decor bounds,
        // under the status and navigation bars.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;


        // Translucent system bars are requested only on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.flags |=
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION |
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;


        // The real screen height lets the window cover the navigation-bar area. With LEFT|TOP
        // gravity and x = y = 0, it is anchored at the top-left corner.
        layoutParams.height = DisplayUtils.getRealScreenHeight();
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.width = DisplayUtils.getScreenWidth();
        layoutParams.x = 0;
        layoutParams.y = 0;


        // Both branches set the same fullscreen and immersive flags. Only the API 19+ branch also
        // hides the navigation bar.
        layoutParams.systemUiVisibility = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                : View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;

        // Replaces the RGBA_8888 format set above, so the window is added as TRANSLUCENT.
        layoutParams.format = PixelFormat.TRANSLUCENT;

        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;


        // Inflated without a parent; the window manager attaches it later through addToWindow().
        contentView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.en, null);
        contentView.setClickable(false);
        contentView.setOnKeyListener(new FeedBackKeyListener(this));

        feedView = (FeedView) contentView.findViewById(R.id.ub);
        FeedSceneRecorder.Scene scene = FeedSceneRecorder.Scene.LOCK_SCREEN;
        // 首次使用时初始化信息流视图
        if (!feedView.initialized) {
            feedView.scene = scene;
            FeedSceneRecorder.getInstance().addScene(feedView.scene);
            ViewGroup group = (ViewGroup) FeedView.inflate(feedView.getContext(), R.layout.el, feedView);
            feedView.swipeRefreshLayout = (ColorSwipeRefreshLayout) group.findViewById(R.id.uj);
            feedView.swipeRefreshLayout.listener = feedView;
            // The refresh spinner travels between 150 dp and 180 dp from the top. These dp values
            // are converted to pixels for the current density.
            int startOffset = DisplayUtils.dpToPx(150.0F);
            int endOffset = DisplayUtils.dpToPx(180.0F);
            feedView.swipeRefreshLayout.setProgressViewOffset(startOffset, endOffset);
            feedView.recyclerView = (RecyclerView) group.findViewById(R.id.ue);
            new SnapScrollListener(feedView.recyclerView);
            feedView.bgHelper = new FeedBgHelper(group.findViewById(R.id.uh));
            new FeedViewBinder(group.findViewById(R.id.xj));
            ((TextView) group.findViewById(R.id.xm))
                    .setTypeface(Typeface.createFromAsset(feedView.getContext().getAssets(), "fonts/miso_bold_font.otf"));
            feedView.recyclerView.addOnScrollListener(new FeedScrollListener());
            feedView.controller = new FeedUiController(group);
            feedView.controller.listener = feedView;
            FeedDataDispatcher.getInstance(feedView.getContext()).addLoadingListener(feedView);
            feedView.initialized = true;
            SideSlipManager.getInstance();
        }
        // Makes the panel receive the feed's side-slip actions and toggle events.
        feedView.sideListener = this;
        feedView.toggleListener = this;

        scrollableView = (AScrollableView) contentView.findViewById(R.id.xw);
        scrollableView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Hides the panel when the scrollable view reports zero tips, then reselects its page 1.
        scrollableView.pageListener = new PanelTipListener(this);

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.ue);
        recyclerView.addOnScrollListener(feedScrollListener);

        // The window is added and then hidden straight away, so the panel starts off screen until
        // show() or onPageSelected() is called.
        addToWindow();

        hide();
        SideSlipManager.getInstance();
        SideNotifier.getInstance();
        SideNotifier.registerAllOffObserver(context.getApplicationContext(),
                closeObserver);
    }

    /**
     * Returns without work if already visible, so repeated calls don't restart the animation.
     * Otherwise it slides in from the right edge: for a 1080 px wide screen, translationX animates
     * from 1080 to 0.
     */
    @Override
    public final synchronized void show() {
        if (visible) {
            SideSlipManager.getInstance();
            return;
        }
        super.show();
        SideSlipManager.getInstance();

        slideTo(DisplayUtils.getScreenWidth());
    }

    /**
     * Unlike show(), this calls the base show() without the visible check and without animating.
     * It then places the content at the given offset, used as a horizontal translation.
     */
    @Override
    public final void onPageSelected(int verticalOffset) {
        super.show();
        onPageScrolled(verticalOffset);
    }

    @Override
    public final void onPageScrolled(int verticalOffset) {
        if (scrollableView != null) {
            scrollableView.setTranslationX(verticalOffset);
        }
    }

    /**
     * Calls callback.onHide() before animating. It then moves scrollableView from toX to 0 over
     * 500 ms, and ShowEndListener notifies the callback when the animation ends.
     */
    private void slideTo(float toX) {
        if (callback != null) {
            callback.onHide();
        }

        ObjectAnimator translateWeatherView = ObjectAnimator.ofFloat(scrollableView, "translationX", toX, 0);
        translateWeatherView.setDuration(500);
        translateWeatherView.addListener(new ShowEndListener(this));
        translateWeatherView.start();
    }

    /**
     * The progress value is used directly as the starting x of the slide-in.
     */
    @Override
    public final void onProgress(float progress) {
        slideTo(progress);
    }

    /**
     * Slides out from startX to the screen width over 500 ms and passes each frame to
     * ProgressUpdateListener with the given callback. When it ends, HideEndListener calls hide(),
     * so the window is hidden only after it has left the screen.
     */
    @Override
    public final void onStateChanged(float startX, ProgressCallback callback) {
        ObjectAnimator slideOut = ObjectAnimator.ofFloat(scrollableView, "translationX", startX, DisplayUtils
                .getScreenWidth());
        slideOut.setDuration(500);
        slideOut.addListener(new HideEndListener(this));
        slideOut.addUpdateListener(new ProgressUpdateListener(callback));
        slideOut.start();
    }

    /**
     * Returns at once when not visible, so the callback, CoverManager and the feed reset are
     * touched only on a real visible-to-hidden change.
     */
    @Override
    public final synchronized void hide() {
        if (!visible) {
            SideSlipManager.getInstance();
            return;
        }

        // 如果自己是正在显示，需要通知CoverManager回收
        if (isVisible()) {
            CoverManager.getInstance().recycle();
        }

        super.hide();
        SideSlipManager.getInstance();

        if (callback != null) {
            callback.onWeatherReset(2);
        }

        // 回滚信息流到顶部
        if (feedView != null) {
            // Jumps the feed list back to its first item so the next show starts at the top.
            feedView.recyclerView.scrollToPosition(0);
            feedView.recyclerView.invalidate();
            // 恢复背景的顶部边距
            if (feedView.bgHelper != null) {
                FeedBgHelper bgHelper = feedView.bgHelper;
                // Restores the background's top margin from R.dimen.f4 and keeps the other three
                // margins as they are.
                int topMargin = (int) feedView.getResources().getDimension(R.dimen.f4);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bgHelper.mView.getLayoutParams();
                params.setMargins(params.leftMargin, topMargin, params.rightMargin,
                        params.bottomMargin);
                bgHelper.mView.setLayoutParams(params);
            }
        }
    }


   /**
    * Undoes the constructor's feed setup: it stops the feed controller's ControllerManager and
    * clears its listener, then removes the FeedSceneRecorder scene and the data loading listener.
    * closeObserver is unregistered separately, in onDestroy().
    */
   @Override
    public final synchronized void remove() {
        super.remove();
       FeedView feedView = this.feedView;
       if (feedView.controller != null) {
           FeedUiController controller = feedView.controller;
           Log.d("OFeedUiController", "destroy");
           ControllerManager controllerFactory = controller.controllerFactory;
           controllerFactory.postAction(null, 5);
           controllerFactory.listener = null;
       }
       SideSlipManager.getInstance();
       FeedSceneRecorder.getInstance().removeScene(feedView.scene);
       FeedDataDispatcher.getInstance(feedView.getContext()).removeLoadingListener(feedView);
    }

    @Override
    public final void setCallback(SideSlipEventListener callback) {
        this.callback = callback;
    }

    @Override
    public final void setDragEnabled(boolean enabled) {
    }

    @Override
    public final void setWeatherVisible(boolean b) {
    }

    @Override
    public final void onScreenOn() {

    }

    @Override
    public final void onReset() {
        hide();
    }

    /**
     * Hides the panel, then passes the panel's context to ScreenUtils.fixInputMethodLeak.
     */
    @Override
    public final void onExit() {
        hide();
        ScreenUtils.fixInputMethodLeak(mContext);
    }

    @Override
    public final void onDestroy() {
        SideNotifier.getInstance();
        SideNotifier.unregisterObserver(mContext.getApplicationContext(), closeObserver);
    }

    @Override
    public final void onRefresh() {
        if (actionListener != null) {
            actionListener.onRefresh();
        }
    }

    /**
     * Slides the content out from x = 0 with no progress callback. The animation ends in hide().
     */
    @Override
    public final void onIdle() {
        onStateChanged(0, null);
    }

    @Override
    public final void onRefreshFooter() {
        if (actionListener != null) {
            actionListener.onRefreshFooter();
        }
    }

    /**
     * Allows scrollableView to scroll only while newTop is true.
     */
    @Override
    public final void onVisibilityChanged(boolean newTop) {
        if (scrollableView != null) {
            scrollableView.setScrollEnable(newTop);
        }
    }
}
