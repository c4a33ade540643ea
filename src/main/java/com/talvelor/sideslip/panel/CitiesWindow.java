/*
 * Full-screen overlay that holds the city list and is entered and left with horizontal slide
 * animations. The first addToWindow builds the CitiesView, wires its callback and back-key
 * listener, and configures an immersive, translucent, screen-sized portrait layout; later calls
 * only reattach. slideOut attaches and hides the window, then animates translationX from the
 * screen width to 0 and shows the window when the animation starts. slideIn animates the reverse
 * and hides the window when it ends. Every show resets the header, slide position and edit mode,
 * and reloads the cities.
 */
package com.talvelor.sideslip.panel;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew.util.DisplayUtils;
import com.talvelor.report.EdgeWeatherActionReport;
import com.talvelor.sideslip.CitiesView;
import com.talvelor.sideslip.SideSlipManager;
import com.talvelor.util.SoftInputUtils;

public final class CitiesWindow extends BaseSlideWindow {
    private CitiesView citiesView;
    private boolean initialized;

    public CitiesWindow(Context context) {
        super(context);
    }

    /**
     * 滑回城市基本视图
     */
    final void slideIn() {
        // Moves the content from 0 to one screen width to the right over 400 ms.
        // HideAnimatorListener hides the window only after the view has left the screen, so the
        // whole slide stays visible.
        ObjectAnimator citiesWindow2SlideHandleAnimator = ObjectAnimator.ofFloat(contentView, "translationX",
                0, DisplayUtils.getScreenWidth());
        citiesWindow2SlideHandleAnimator.setDuration(400);
        citiesWindow2SlideHandleAnimator.addListener(new HideAnimatorListener(this));
        citiesWindow2SlideHandleAnimator.start();
    }

    @Override
    public synchronized void show() {
        // super.show must run first: when the window is not attached, it calls the overridden
        // addToWindow, which creates citiesView before the lines below dereference it.
        super.show();
        // 重置城市列表状态
        citiesView.mHeader.setHeaderTitle(R.string.kp);
        SideSlipManager.getInstance();
        citiesView.setSlidePosition(-1);
        citiesView.mEditView.setEditMode(false);
        citiesView.mEditView.loadCities();
        new EdgeWeatherActionReport().setAction((byte) 4).send(false);
    }

    @Override
    public synchronized void addToWindow() {
        // The view and layout are built only once. initialized keeps a reattach after remove from
        // creating a second CitiesView and losing its state.
        if (!initialized) {
            layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
						| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			}
            // The window is neither resized nor panned for the soft keyboard, so the keyboard
            // opens over the fixed full-screen layout.
            layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;

            layoutParams.height = DisplayUtils.getRealScreenHeight();
            // The window is anchored top-left at 0,0 and sized to the DisplayUtils width and
            // height, so it covers the screen from the corner.
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.width = DisplayUtils.getScreenWidth();
            layoutParams.x = 0;
            layoutParams.y = 0;
            layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;// 隐藏状态栏
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				layoutParams.systemUiVisibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			}
            layoutParams.format = PixelFormat.TRANSLUCENT;
            // 竖屏
            layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

            citiesView = new CitiesView(mContext);
            citiesView.setFrom((byte) 1);
            contentView = citiesView;
            citiesView.mCallback = new CitiesViewListener(this);
            contentView.setOnKeyListener(new BackKeyListener2(this));
            // The view starts GONE so that attaching does not flash the list. It becomes visible
            // only through show, normally triggered when the slide-out animation starts.
            contentView.setVisibility(View.GONE);
            initialized = true;
        }
        // The base class attaches only now, after contentView is assigned, because it does nothing
        // while contentView is null.
        super.addToWindow();
    }

    @Override
    public void onScreenOn() {
    }

    @Override
    public void onReset() {
        // Detaches but keeps the built view and the initialized flag, so a later addToWindow
        // reattaches the same CitiesView.
        remove();
    }

    @Override
    public void onExit() {
        remove();
        // Unlike onReset, exit also runs onDestroy, which asks SoftInputUtils to hide the soft
        // input tied to the header.
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (citiesView != null) {
            SoftInputUtils.setSoftInputVisible(false, citiesView.mHeader);
        }
    }

    /**
     * 滑出城市视图
     */
    public final void slideOut() {
        // addToWindow first makes sure the view exists and is attached. hide then sets it GONE so
        // it is not seen at offset 0 before the animator moves it to the right edge.
        // ShowAnimatorListener makes it visible when the animation reports its start, after a 100
        // ms delay and a 400 ms run.
        addToWindow();
        hide();
        ObjectAnimator citiesWindow2SlideHandleAnimator = ObjectAnimator.ofFloat(contentView, "translationX",
                DisplayUtils.getScreenWidth(), 0);
        citiesWindow2SlideHandleAnimator.setDuration(400);
        citiesWindow2SlideHandleAnimator.setStartDelay(100);
        citiesWindow2SlideHandleAnimator.addListener(new ShowAnimatorListener(this));
        citiesWindow2SlideHandleAnimator.start();
    }

    final void onBackPressed() {
        // The CitiesView gets the first chance to handle back. Only when handleBackPressed returns
        // false does the whole window slide away.
        if (!citiesView.handleBackPressed()) {
            slideIn();
        }
    }
}
