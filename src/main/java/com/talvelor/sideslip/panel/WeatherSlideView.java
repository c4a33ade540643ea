/*
 * Full-screen window that hosts the weather side-slip page: a pager around a WeatherPanel. The
 * constructor sets the window params and inflates the layout. It prepares the panel for entry 1035
 * or 1022 depending on showType, adds the window hidden and registers CloseFlagObserver.
 * onProgress slides the pager in, and SlideEndListener then picks the entry code and tells the
 * panel it is shown. Back presses, a zero pager tip and onStateChanged slide it out or hide it,
 * which resets the pager to page 1; hide clears the entry code and flags for the next show.
 */
package com.talvelor.sideslip.panel;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.obsarel.weather.request.model.ILocationData;
import com.drarivik.screensavernew.util.DisplayUtils;
import com.drarivik.screensavernew4.weather.ScreenSaverWeatherService;
import com.talvelor.sideslip.SideSlipActionListener;
import com.talvelor.sideslip.SideSlipEventListener;
import com.talvelor.sideslip.SideSlipManager;
import com.talvelor.sideslip.WeatherPanel;
import com.talvelor.sideslip.conflict.sideslip.SideNotifier;
import com.talvelor.sideslip.setting.SideSlipPreferences;
import com.talvelor.sideslip.sideslipwidget.CardActionListener;
import com.talvelor.ui.cover.dialog.CoverManager;
import com.talvelor.ui.cover.widget.AScrollableView;
import com.talvelor.util.ScreenUtils;

/**
 * 天气页面在侧滑中的wrapper
 */
@SuppressWarnings( "unused" )
@SuppressLint( "ViewConstructor" )
public final class WeatherSlideView extends BaseSlideWindow implements SlideSizeListener, CardActionListener {

	/**
	 * Dereferenced without a null check in onSearchOpened, onSearchClosed and onDismiss, so it
	 * must be set before header actions arrive.
	 */
	public SideSlipActionListener slideListener;
	Context mContext;
	/**
	 * The WeatherPanel created in the constructor over contentFrame; it receives show, hide, back,
	 * exit and city updates.
	 */
	WeatherPanel sideSlipManager;
	AScrollableView pager = null;
	/**
	 * Time of the last accepted back press; WeatherBackKeyListener uses it to ignore presses
	 * within 500 ms.
	 */
	long lastKeyTime = 0;
	/**
	 * Entry code chosen by SlideEndListener and given to the panel; -1 means none, and hide
	 * restores it.
	 */
	int pendingEntry = -1;
	/**
	 * Show type from the constructor; 2 picks entry 1035 at setup and at slide end, and any other
	 * value sets the panel up with 1022.
	 */
	int mode = 1;
	private ViewConfiguration touchConfig = null;
	private FrameLayout contentFrame = null;
	private ViewGroup overlayContainer = null;
	/**
	 * Set through setDragEnabled; used after newsFlag when SlideEndListener picks the entry code,
	 * and cleared by hide.
	 */
	boolean weatherFlag = false;
	/**
	 * Set through setWeatherVisible; checked before weatherFlag in SlideEndListener and cleared by
	 * hide.
	 */
	boolean newsFlag = false;
	/**
	 * Built with a main-looper handler so onChange runs on the UI thread; registered in the
	 * constructor and unregistered in onDestroy.
	 */
	private ContentObserver closeObserver = new CloseFlagObserver(this, new Handler(Looper.getMainLooper()));

	public WeatherSlideView(Context context, int showType) {
		super(context);
		SideSlipManager.getInstance();
		mContext = context;
		mode = showType;
		touchConfig = ViewConfiguration.get(context);
		touchConfig.getScaledTouchSlop();
		// This format is replaced by TRANSLUCENT further down, before the window is added.
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			layoutParams.flags |= (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
		layoutParams.height = DisplayUtils.getRealScreenHeight();
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.width = DisplayUtils.getScreenWidth();
		layoutParams.x = 0;
		layoutParams.y = 0;
		layoutParams.systemUiVisibility = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION :
				View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.screenOrientation = Configuration.ORIENTATION_PORTRAIT;
		contentView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.es, null);
		contentView.setOnKeyListener(new WeatherBackKeyListener(this));
		pager = (AScrollableView) contentView.findViewById(R.id.xw);
		// The pager has no overscroll effect.
		pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// Pager tip changes go to PageScrollListener, which hides the view on tip 0.
		pager.pageListener = new PageScrollListener(this);

		contentFrame = (FrameLayout) contentView.findViewById(R.id.ub);
		contentView.findViewById(R.id.ug);
		overlayContainer = (ViewGroup) contentView.findViewById(R.id.yg);

		// The panel is given contentFrame (R.id.ub) to hold its pages.
		sideSlipManager = new WeatherPanel(mContext, contentFrame);
		sideSlipManager.panelState = 1;
		SideSlipManager.getInstance();
		if (mode == 2) {
			sideSlipManager.setup(1035);
		} else {
			sideSlipManager.setup(1022);
		}
		WeatherPanel panel = sideSlipManager;
		// When the panel has a header, its actions come to this view's CardActionListener methods.
		if (panel.headerView != null) {
			panel.headerView.listener = this;
		}
		// The window is added during construction and hidden right away, so it waits for show or
		// onProgress.
		addToWindow();
		hide();
		SideSlipManager.getInstance();
		SideNotifier.getInstance();
		// Uses the application context, the same context onDestroy uses to unregister.
		SideNotifier.registerAllOffObserver(mContext.getApplicationContext(), closeObserver);
	}

	@Override
	public synchronized void show() {
		// Only a hidden view is shown: it claims the CoverManager container and then slides the
		// pager in from the right screen edge through onProgress. A call while visible does
		// nothing.
		if (!visible) {
			super.show();
			SideSlipManager.getInstance();
			CoverManager.getInstance().setContainer(overlayContainer);
			onProgress(DisplayUtils.getScreenWidth());
		} else {
			SideSlipManager.getInstance();
		}
	}

	public synchronized void showWithoutAnimation() {
		// Shows at once with no slide, and skips everything onProgress does: the preference write,
		// the slide-in hook and SlideEndListener.
		CoverManager.getInstance().setContainer(overlayContainer);
		super.show();
	}

	@Override
	public void onPageSelected(int position) {
		// Shows the window without the visibility check in show, then moves the pager by position
		// pixels.
		super.show();
		onPageScrolled(position);
	}

	/**
	 * 按偏移量水平平移页面
	 */
	@Override
	public void onPageScrolled(int position) {
		if (pager != null) {
			pager.setTranslationX(position);
		}

	}

	/**
	 * 从startX滑入
	 */
	@Override
	public void onProgress(float startX) {
		CoverManager.getInstance().setContainer(overlayContainer);
		// The event callback's onHide runs before the slide, when a callback is set.
		if (callback != null) {
			callback.onHide();
		}
		WeatherPanel.onSlideIn();
		SideSlipPreferences.getInstance();
		// The entered-weather-page preference is written on every slide-in.
		SideSlipPreferences.saveBoolean("has_entered_weather_page", true);
		// Moves the pager from startX to 0 over 500 ms; e.g. startX 1080 on a 1080 px screen
		// slides in from fully off screen, and SlideEndListener then reads startX to pick the
		// entry code.
		ObjectAnimator animator = ObjectAnimator.ofFloat(pager, "translationX", startX, 0);
		animator.setDuration(500);
		animator.addUpdateListener(new NoopUpdateListener());
		animator.addListener(new SlideEndListener(this, startX));
		animator.start();
	}

	/**
	 * 从startX滑出到屏幕右侧
	 */
	@Override
	public void onStateChanged(float startX, ProgressCallback callback) {
		// The slide-out hook runs before the 500 ms animation. Each frame's x goes to callback as
		// an int, and null is allowed. At the end HideThenResetListener hides the view and resets
		// the pager to page 1.
		WeatherPanel.onSlideOut();
		ObjectAnimator animator = ObjectAnimator.ofFloat(pager, "translationX", startX, DisplayUtils.getScreenWidth());
		animator.setDuration(500);
		animator.addListener(new HideThenResetListener(this));
		animator.addUpdateListener(new ProgressUpdateListener(callback));
		animator.start();
	}

	@Override
	public synchronized void hide() {
		// Returns early while not visible, so the teardown below does not repeat for an already
		// hidden view.
		if (!visible) {
			SideSlipManager.getInstance();
			return;
		}
		if (isVisible()) {
			CoverManager.getInstance().recycle();
		}
		super.hide();
		SideSlipManager.getInstance();
		// The event callback gets onWeatherReset(2) each time a visible view is hidden.
		if (callback != null) {
			callback.onWeatherReset(2);
		}
		sideSlipManager.onPanelHide();
		// Entry 1035, used when mode is 2, also sends the weather service's hide broadcast.
		if (pendingEntry == 1035) {
			ScreenSaverWeatherService.sendHideBroadcast(mContext);
		}
		// The flags and the entry code are cleared after the check above, so the next slide-in
		// starts at -1 and SlideEndListener's fallback codes apply.
		newsFlag = false;
		weatherFlag = false;
		pendingEntry = -1;
	}

	@Override
	public synchronized void remove() {
		// The panel's pages are cleared before the window is removed.
		sideSlipManager.clearPages();
		super.remove();
	}

	@Override
	public void setCallback(SideSlipEventListener callback) {
		// Stored in the inherited field that hide, onProgress and SlideEndListener read, each with
		// a null check.
		this.callback = callback;
	}

	@Override
	public void onSearchOpened() {
		// Back goes first to the panel, then to its weather dash; only if both decline does the
		// pager slide out from x 0 and slideListener go idle.
		if (!sideSlipManager.onBackPressed()) {
			if (!sideSlipManager.maybeShowWeatherDash()) {
				onStateChanged(0, null);
				slideListener.onIdle();
			}
		}
	}

	@Override
	public void onSearchClosed() {
		// Any open dialog is dismissed before slideListener refreshes; onDismiss below does the
		// same before onRefreshFooter.
		CoverManager.getInstance().dismissDialog();
		slideListener.onRefresh();
	}

	@Override
	public void onDismiss() {
		CoverManager.getInstance().dismissDialog();
		slideListener.onRefreshFooter();
	}

	@Override
	public void onLocationChanged(ILocationData data, boolean current) {
		// Location data and its current flag go unchanged to the panel's city list.
		sideSlipManager.addCityWeather(data, current);
	}

	@Override
	public void setDragEnabled(boolean enabled) {
		// The value is kept in weatherFlag for SlideEndListener's entry choice.
		weatherFlag = enabled;
	}

	@Override
	public void setWeatherVisible(boolean enabled) {
		// The value is kept in newsFlag, which SlideEndListener checks before weatherFlag.
		newsFlag = enabled;
	}

	@Override
	public void onScreenOn() {
		WeatherPanel panel = sideSlipManager;
	}

	@Override
	public void onExit() {
		// Hides first so the panel's hide hook runs, then the panel exits and
		// ScreenUtils.fixInputMethodLeak is called with this context.
		hide();
		sideSlipManager.onExit();
		ScreenUtils.fixInputMethodLeak(mContext);
	}

	@Override
	public void onReset() {
		// Only hides; the window and the close observer stay in place.
		hide();
	}

	@Override
	public void onDestroy() {
		SideNotifier.getInstance();
		// Unregisters the close observer; the window is not removed here.
		SideNotifier.unregisterObserver(mContext.getApplicationContext(), closeObserver);
	}

	@Override
	public void onViewAttached(View view) {
	}
}
