/*
 * Full-screen overlay window that hosts the side-slip settings page. The first addToWindow builds
 * everything once: window params, the tap counter, the main setting with its temperature and
 * switch holders, the header and a feedback broadcast receiver. onRefresh adds and hides the
 * window, resumes the holders, then slides the content in from the right and shows the window when
 * the slide starts; SettingsCloseCallback does the reverse. Ten quick taps counted by
 * EggTapListener reach onEvent, which saves the news-eggs switch and shows the news-eggs dialog in
 * CoverManager's container.
 */
package com.talvelor.sideslip.panel;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew.util.DisplayUtils;
import com.talvelor.sideslip.SideSlipActionListener;
import com.talvelor.sideslip.feed.loader.FeedRegionHelper;
import com.talvelor.sideslip.setting.TemperatureSettingHolder;
import com.talvelor.sideslip.setting.NewsEggsDialog;
import com.talvelor.sideslip.setting.OnEventListener;
import com.talvelor.sideslip.setting.SideSetBaseHolder;
import com.talvelor.sideslip.setting.SideSetSwitchHolder;
import com.talvelor.sideslip.setting.SideSlipMainSetting;
import com.talvelor.sideslip.setting.SideSlipPreferences;
import com.talvelor.sideslip.setting.SideSlipSettingHolder;
import com.talvelor.sideslip.setting.SwitchState;
import com.talvelor.sideslip.setting.Updatable;
import com.talvelor.sideslip.sideslipwidget.SideSlipHeaderView;
import com.talvelor.ui.cover.dialog.CoverManager;

import java.util.List;

/**
 *
 * 设置页面在侧滑中的wrapper
 */
@SuppressLint("ViewConstructor")
public final class SettingsOverlay extends BaseSlideWindow implements SideSlipActionListener, OnEventListener {

    /**
     * Copied into the main setting as slideController only during the first addToWindow, so
     * assigning it after that does not reach the setting.
     */
    public SideSlipActionListener listener;
    /**
     * Tap-run state shared with EggTapListener; it is created in addToWindow with this overlay as
     * its listener and is null before then.
     */
    SwitchState tapCounter;
    /**
     * Built in the first addToWindow and null until then, which is why onDestroy and onRefresh
     * check it.
     */
    SideSlipMainSetting mainSetting;
    /**
     * The R.id.ub child of the content view; the open and close animations move it horizontally.
     */
    View contentView2;
    /**
     * Never reset, so the build below runs at most once per instance and later calls go straight
     * to the base addToWindow.
     */
    private boolean initialized;
    /**
     * Close routine handed to the main setting as its cityAdapter; it is created with the overlay,
     * so it exists before the build needs it.
     */
    private Updatable settingCallback = new SettingsCloseCallback(this);

    public SettingsOverlay(Context context) {
        super(context);
    }


    @Override
    public synchronized void addToWindow() {
        // The method is synchronized together with this flag so that two callers cannot both run
        // the build.
        if (!initialized) {
            initialized = true;
            // Assigns rather than ORs, replacing any earlier flags with: hardware accelerated,
            // laid out over the whole screen and allowed past its edges.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            // Translucent status and navigation bars are only added from KitKat (API 19) on.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                layoutParams.flags |= (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }

            layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
            // Sized to the real screen height and the screen width at build time, anchored at the
            // top-left corner.
            layoutParams.height = DisplayUtils.getRealScreenHeight();
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.width = DisplayUtils.getScreenWidth();
            layoutParams.x = 0;
            layoutParams.y = 0;
            // Both branches ask for sticky immersive fullscreen laid out under the system bars;
            // only KitKat and later also hide the navigation bar.
            layoutParams.systemUiVisibility = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION :
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
            layoutParams.format = PixelFormat.TRANSLUCENT;
            layoutParams.screenOrientation = Configuration.ORIENTATION_PORTRAIT;
            // With this overlay as listener, a finished ten-tap run calls onEvent below.
            tapCounter= new SwitchState();
            tapCounter.listener = this;

            // The main setting is wired by hand: close callback, context, inflated container, then
            // the holders it will resume and pause in list order.
            SideSlipMainSetting setting = new SideSlipMainSetting();
            setting.cityAdapter = settingCallback;
            Context context = mContext;
            setting.mContext = context;
            setting.container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.et, null);
            setting.container.findViewById(R.id.ub);
            TemperatureSettingHolder settingHolder = new TemperatureSettingHolder(setting.container);
            // The holder is built with the setting, and its reference is not kept here.
            new SideSlipSettingHolder(setting);
            List<SideSetBaseHolder> holders = setting.items;
            // The temperature holder gets the setting's click and refresh listeners and is added
            // first, so it comes before the switch holder in items and is resumed and paused
            // first.
            settingHolder.callback = setting.clickListener;
            settingHolder.listener = setting.refreshListener;
            holders.add(settingHolder);
            List<SideSetBaseHolder> holderList = setting.items;
            SideSetSwitchHolder switchHolder = new SideSetSwitchHolder(setting.container);
            switchHolder.listener = setting.refreshListener;
            // The switch holder also becomes the setting's settingsPanel, besides being the second
            // entry in items.
            setting.settingsPanel = switchHolder;
            holderList.add(switchHolder);
            // The header gets the setting's scrollListener, shows a back button and a title, and
            // hides the menu button.
            setting.headerView = (SideSlipHeaderView) setting.container.findViewById(R.id.xf);
            setting.headerView.listener = setting.scrollListener;
            setting.headerView.showBackButton();
            setting.headerView.hideMenuButton();
            setting.headerView.showTitle();
            setting.headerView.setHeaderTitle(R.string.ha);
            // A failed registration is printed and ignored so the build goes on; onDestroy guards
            // the unregister call the same way.
            try {
                setting.feedbackReceiver = new SideSlipMainSetting.FeedbackReceiver(setting);
                // The receiver listens for the feed_back_result_side_slip broadcast action.
                IntentFilter filter = new IntentFilter("feed_back_result_side_slip");
                context.registerReceiver(setting.feedbackReceiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mainSetting = setting;
            // The inflated container becomes the base window's content view and gets the back-key
            // listener.
            contentView = (ViewGroup) setting.container;
            contentView.setOnKeyListener(new BackKeyListener(this));
            contentView2 = contentView.findViewById(R.id.ub);
            // Content stays GONE until onRefresh slides it in.
            contentView.setVisibility(View.GONE);
            // This copies listener at build time, so listener must be set before the first
            // addToWindow.
            mainSetting.slideController = listener;
            // The setting's feedPanel is the tap handler that drives tapCounter and, once the
            // switch is saved, opens the news-eggs dialog.
            mainSetting.feedPanel = new EggTapListener(this);

            new EggPlaceholder(this);
        }
        super.addToWindow();
    }

    @Override
    public void onDestroy(){
        // Only unregisters the feedback receiver; the window is removed separately, as onExit does
        // before calling this.
        if (null!=mainSetting) {
            SideSlipMainSetting setting = mainSetting;
            try {
                if (setting.feedbackReceiver != null) {
                    setting.mContext.unregisterReceiver(setting.feedbackReceiver);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onScreenOn() {
    }

    @Override
    public void onReset() {
        // Removes the window but leaves the receiver registered, unlike onExit.
        remove();
    }

    @Override
    public void onExit() {
        // Removes the window first, then unregisters the receiver through onDestroy.
        remove();
        onDestroy();
    }

    @Override
    public void onRefresh() {
        // Builds the content on first use, so mainSetting and contentView2 are set before the code
        // below uses them.
        this.addToWindow();
        // The window starts hidden; ShowOnStartListener shows it once the slide-in starts, 100 ms
        // later.
        hide();
        if (mainSetting != null) {
            SideSlipMainSetting setting = mainSetting;
            // Dialogs opened through CoverManager are placed in this page's R.id.yg container
            // while settings is open.
            CoverManager.getInstance().setContainer((ViewGroup) setting.container.findViewById(R.id.yg));
            // Holders resume in list order: temperature first, then switch.
            if (setting.items != null && !setting.items.isEmpty()) {
                for (SideSetBaseHolder holder : setting.items) {
                    holder.onResume();
                }
            }
        }
        // Slides contentView2 from the screen width to 0 over 400 ms; on a 1080 px screen it
        // starts at translationX 1080, just past the right edge.
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentView2, "translationX", DisplayUtils.getScreenWidth(), 0);
        animator.setDuration(400);
        animator.setStartDelay(100);
        animator.addListener(new ShowOnStartListener(this));
        animator.start();
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onRefreshFooter() {
    }

    final void showNewsEggs() {
        // The dialog is built for the current region code.
        NewsEggsDialog dialog = new NewsEggsDialog(mContext, FeedRegionHelper.getRegionCode(mContext));
        // Text picked in the dialog is saved and starts a feed refresh through MccSelectListener.
        dialog.listener = new MccSelectListener(this);
        CoverManager manager = CoverManager.getInstance();
        ViewGroup container = manager.getContainer();
        // If no container is set, for example before onRefresh or the weather view has claimed
        // one, nothing is shown.
        if (container != null && container != null) {
            manager.backgroundDimmed = true;
            container.setBackgroundColor(Integer.MIN_VALUE);
            ViewGroup parent = manager.getContainer();
            if (parent != null) {
                ViewGroup focusGroup = manager.getContainer();
                if (focusGroup != null) {
                    ((View) focusGroup.getParent()).requestFocus();
                }
                // The dialog becomes current only if equals says it differs from the current
                // dialog; then its view is created in the container.
                if (!dialog.equals(manager.currentDialog)) {
                    manager.currentDialog = dialog;
                    manager.mView = dialog.onCreateView(parent);
                    if (manager.mView != null) {
                        // The view starts transparent and is added under a LayoutTransition that
                        // uses the dialog's own appear and disappear animators.
                        manager.mView.setAlpha(0.0F);
                        LayoutTransition transition = new LayoutTransition();
                        transition.setAnimator(LayoutTransition.DISAPPEARING, manager.currentDialog.getDisappearAnimator());
                        transition.setAnimator(LayoutTransition.APPEARING, manager.currentDialog.getAppearAnimator());
                        parent.setLayoutTransition(transition);
                        parent.addView(manager.mView);
                        // onAttach is called only after the view is in the container.
                        manager.currentDialog.onAttach(manager);
                    }
                    // dialogShowing is set even if onCreateView returned null and no view was
                    // added.
                    CoverManager.dialogShowing = true;
                }
            }
        }
    }

    @Override
    public void onEvent() {
        SideSlipPreferences.getInstance();
        // The switch is saved first, so later clicks in EggTapListener open the dialog directly
        // instead of counting taps.
        SideSlipPreferences.saveBoolean("need_open_news_eggs_switch", true);
        showNewsEggs();
    }
}
