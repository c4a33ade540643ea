/*
 * Long-running service that owns the side-slip overlay windows. On first create it builds five
 * windows, groups them, registers a broadcast receiver for screen and dialog actions, and installs
 * itself as their listener. Start intents carry parcelable panel commands, which are attached to
 * four of the windows and run in order. Taps and slides from the group arrive through onTap and
 * onSlide, which choose an event code from the handle's push-message and weather state and drive
 * the weather slide view. onShowTypeChanged redraws the handle's alert icon, and onDestroy
 * unregisters the receiver and tears the group down.
 */
package com.talvelor.sideslip;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.drarivik.screensavernew.util.DisplayUtils;
import com.talvelor.push.WeatherPushHelper;
import com.talvelor.sideslip.command.ISidePanelCommand;
import com.talvelor.sideslip.conflict.sideslip.SideNotifier;
import com.talvelor.sideslip.panel.BaseSlideWindow;
import com.talvelor.sideslip.panel.CitiesWindow;
import com.talvelor.sideslip.panel.FeedPanel;
import com.talvelor.sideslip.panel.SettingsOverlay;
import com.talvelor.sideslip.panel.SlideCallback;
import com.talvelor.sideslip.panel.SlideHandleWindow;
import com.talvelor.sideslip.panel.SlideSizeListener;
import com.talvelor.sideslip.panel.WeatherSlideView;
import com.talvelor.sideslip.panel.WindowGroup;
import com.talvelor.sideslip.setting.SideSlipPreferences;
import com.talvelor.ui.cover.slidehandle.SlideHandleViewContainer;
import com.talvelor.ui.cover.slidehandle.SlideHandleViewContainer.ShowType;
import com.talvelor.ui.cover.slidehandle.WeatherAlertShowController;
import com.talvelor.util.MainHandler;

import java.util.ArrayList;

public class SlideSlipService extends Service
        implements SlideCallback, SideSlipEventListener, SideSlipActionListener {

    /**
     * Custom action that the receiver set up in onCreate listens for, alongside the system screen
     * and dialog actions.
     */
    public static String closeAllWindowsAction = "time_to_close_all_windows";

    /**
     * A quarter of the screen width, fixed once when the class loads; on a 1080 px wide screen it
     * is 270, the peak offset of the open hint animation.
     */
    private static final int slideDistance = (int) (DisplayUtils.getScreenWidth() * 0.25);

    /**
     * Weather slide view; onTap and onSlide drive it, and the hint animation plays on it.
     */
    WeatherSlideView sidePanel;


    private CitiesWindow bottomPanel;
    private FeedPanel lockPanel = null;
    SlideHandleWindow handlePanel = null;
    private SettingsOverlay settingPanel = null;
    private boolean created = false;
    /**
     * Set false on each tap and slide.
     */
    boolean panelVisible = false;
    WindowGroup panelManager = null;

    /**
     * Pairs registration with onDestroy, so the receiver is unregistered only if onCreate
     * registered it.
     */
    private boolean receiverRegistered = false;
    /**
     * 接受广播的receiver
     */
    private BroadcastReceiver screenReceiver = new PanelOwner(this);

    /**
     * 滑动回调的监听器
     */
    private ValueAnimator.AnimatorUpdateListener animationUpdateListener = new PositionUpdateListener(this);

    public SlideSlipService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SideSlipManager.getInstance();
        // The created guard makes the setup below run at most once per service instance.
        if (!created) {
            created = true;
            SideSlipManager.getInstance();
            panelManager = new WindowGroup();
            if (!receiverRegistered) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                filter.addAction(Intent.ACTION_SCREEN_ON);
                filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                filter.addAction(Intent.ACTION_USER_PRESENT);
                filter.addAction(closeAllWindowsAction);
                // Registered on the service context; onDestroy unregisters it.
                registerReceiver(screenReceiver, filter);
                receiverRegistered = true;
            }

            // All five windows are built with the application context rather than the service.
            handlePanel = new SlideHandleWindow(getApplicationContext(), this);
            lockPanel = new FeedPanel(getApplicationContext());
            sidePanel = new WeatherSlideView(getApplicationContext(), 1);
            settingPanel = new SettingsOverlay(getApplicationContext());
            bottomPanel = new CitiesWindow(getApplicationContext());
            // Added in this order: handle, feed, weather slide view, settings, cities; onDestroy
            // later tears the group down as a whole.
            panelManager.addItem(handlePanel);
            panelManager.addItem(lockPanel);
            panelManager.addItem(sidePanel);
            panelManager.addItem(settingPanel);
            panelManager.addItem(bottomPanel);
            // The service is the group's SlideCallback, so onTap and onSlide below are the group's
            // callbacks.
            panelManager.setCallback(this);
            // The same instance is also handed to three windows as their listener.
            sidePanel.slideListener = this;
            lockPanel.actionListener = this;
            settingPanel.listener = this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent, which runs no command.
        if (intent != null) {
            //先执行排队的Command
            ArrayList<ISidePanelCommand> commandList = intent.getParcelableArrayListExtra("side_service_commands");
            // A missing extra yields null and is skipped.
            if (commandList != null) {
                for (ISidePanelCommand command : commandList) {
                    runCommand(command);
                }
            }
            //在这里执行新的Command
            ISidePanelCommand command = intent.getParcelableExtra("side_service_command");
            // The single command may also be absent; runCommand ignores null.
            runCommand(command);
        }
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after it is killed, with a null
        // intent.
        return START_STICKY;
    }

    private void runCommand(ISidePanelCommand command) {
        if (command != null) {
            // Each command receives the handle, feed, slide and settings windows before execute;
            // the cities window is not passed, and execution happens synchronously on the caller's
            // thread.
            command.attach(handlePanel, lockPanel, sidePanel, settingPanel);
            command.execute();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients reach the service only through start intents.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiverRegistered) {
            unregisterReceiver(screenReceiver);
        }
        // Windows are removed first, then destroyed, then the group is emptied.
        panelManager.remove();
        panelManager.onDestroy();
        panelManager.clear();
        SideSlipManager.getInstance();
    }

    Runnable backgroundTask = new ActiveReportTask(this);

    @Override
    public final void onHide() {
        handlePanel.hide();
    }

    @Override
    public final void onAnimateOpen() {
        final WeatherSlideView panel = sidePanel;
        final SlideHandleWindow openPanel = handlePanel;

        // Nothing runs unless both the slide view and the handle exist.
        if (panel != null && openPanel != null) {
            // The panel is made visible without its own animation before the two animators start.
            panel.showWithoutAnimation();

            // Phase one runs from 0 to slideDistance in 200 ms while decelerating; with 270 px
            // that averages 1.35 px per ms.
            ValueAnimator prepareAnimator = ValueAnimator.ofInt(0, slideDistance);
            prepareAnimator.setInterpolator(new DecelerateInterpolator());

            prepareAnimator.setDuration(200);
            prepareAnimator.addUpdateListener(animationUpdateListener);

            // 执行展示动画
            ValueAnimator showAnimator = ValueAnimator.ofInt(slideDistance, 0);
            // Phase two returns from slideDistance to 0 in 700 ms with a bounce, so the whole hint
            // lasts 900 ms.
            showAnimator.setInterpolator(new BounceInterpolator());
            showAnimator.setDuration(700);

            showAnimator.addUpdateListener(animationUpdateListener);
            // Both phases feed the same update listener; only the second phase carries the end
            // listener built with the panel.
            showAnimator.addListener(new HidePanelOnAnimationEnd(panel));


            AnimatorSet animatorSet = new AnimatorSet();
            // playSequentially starts the bounce only after the prepare animator has ended.
            animatorSet.playSequentially(prepareAnimator, showAnimator);
            animatorSet.start();

        }
    }

    @Override
    public final void onRefresh() {
        // Refresh is delegated to the settings overlay.
        settingPanel.onRefresh();
    }

    @Override
    public final void onIdle() {

    }

    @Override
    public final void onRefreshFooter() {
        // Footer refresh slides the cities window out.
        bottomPanel.slideOut();
    }

    /**
     * 点击动画
     */
    @Override
    public final void onTap() {
        // 设置状态
        panelVisible = false;
        getApplicationContext();

        // Both locals are the same sidePanel object, used through its SlideSizeListener and
        // BaseSlideWindow types.
        SlideSizeListener panel = sidePanel;
        BaseSlideWindow bottomPanelBaseSlideWindow = sidePanel;
        boolean hasWeather = handlePanel.hasWeather();

        // Priority: a showing push message gives 1027 whatever the weather; otherwise the code is
        // 1022 with weather and 1020 without. onSlide's short-drag branch uses the parallel codes
        // 1026, 1023 and 1021.
        EventCodes.animDuration = handlePanel.handleView.isPushMessageShowing() ?
                1027
                : hasWeather ? 1022
                : 1020;

        // Dragging follows hasWeather and weather visibility follows the push message; both are
        // set before show, so the panel opens in that state.
        panel.setDragEnabled(handlePanel.hasWeather());
        panel.setWeatherVisible(handlePanel.handleView.isPushMessageShowing());
        bottomPanelBaseSlideWindow.show();

    }

    @Override
    public final boolean onSlide(int width, boolean manual) {
        // True only when a manual drag ends short of the threshold; it becomes the method's
        // result.
        boolean releaseTouch = false;
        // Converted to the screen width minus the reported value: on a 1080 px screen, 200 becomes
        // 880.
        width = DisplayUtils.getScreenWidth() - width;

        getApplicationContext();

        panelVisible = false;
        SlideSizeListener panel = sidePanel;
        if (manual) {
            // 如果当前位移量大于宽度的0.75，把侧滑层显示出来
            if (width >= DisplayUtils.getScreenWidth() * 0.75) {
                panel.onStateChanged(width, new ScrollCallback(this));
            } else {
                // 释放出触摸操作

                boolean hasWeather = handlePanel.hasWeather();
                // Same priority as in onTap, with a separate set of codes.
                EventCodes.animDuration = handlePanel.handleView.isPushMessageShowing() ?
                        1026
                        : hasWeather ? 1023
                        : 1021;
                panel.setDragEnabled(handlePanel.hasWeather());
                panel.setWeatherVisible(handlePanel.handleView.isPushMessageShowing());
                // onProgress receives the converted width, not the reported one.
                panel.onProgress(width);
                // A showing push message also triggers sendWeatherPush.
                if (handlePanel.handleView.isPushMessageShowing()) {
                    SideSlipManager.getInstance();
                    WeatherPushHelper.sendWeatherPush();
                } else {
                    SideSlipManager.getInstance();
                }

                releaseTouch = true;
            }
        } else {
            // Non-manual moves only pass the converted width to onPageSelected and leave
            // releaseTouch false.
            panel.onPageSelected(width);
        }
        return releaseTouch;
    }


    @Override
    public final void onShowTypeChanged(int id) {
        // Id 2 rebuilds the handle's alert state, id 1 notifies key 513, and any other id does
        // nothing.
        if (id == 2) {
            SlideHandleViewContainer handleView = handlePanel.handleView;
            // An alert showing at this point is stored in preferences as cancelled by the user,
            // before the type is reset.
            if (handleView.isAlertShowing()) {
                SideSlipPreferences.getInstance().saveBoolean(
                        "has_user_cancel_weather_alert", true);
            }
            // The type falls back to NORMAL when weather data exists, and to NO_WEATHER otherwise.
            if (SlideHandleViewContainer.hasWeatherData()) {
                handleView.showType = ShowType.NORMAL;
            } else {
                handleView.showType = ShowType.NO_WEATHER;
            }

            new StringBuilder("showType = ").append(handleView.showType);
            SideSlipManager.getInstance();
            // If an alert is still reported as showing, the stored alert is reset and the type is
            // forced to NORMAL, even without weather data.
            if (handleView.isAlertShowing()) {
                SlideHandleViewContainer.resetAlert();
                handleView.showType = ShowType.NORMAL;
            }

            handleView.hideTemperature(View.GONE);
            // NO_WEATHER hides the alert controller; any other type shows it and gets a drawable
            // below.
            if (handleView.showType == ShowType.NO_WEATHER) {
                handleView.alertController.setVisibility(View.GONE);
            } else {
                handleView.alertController.setVisibility(View.VISIBLE);
                WeatherAlertShowController alertController = handleView.alertController;
                ShowType showType = handleView.showType;
                // Each type maps to one drawable held by the controller; NO_WEATHER sets none.
                switch (showType) {
                    case RAIN_ALERT:
                        alertController.setAlertDrawable(alertController.rainIcon);
                        break;
                    case WIND_ALERT:
                        alertController.setAlertDrawable(alertController.iconRenderer);
                        break;
                    case NO_WEATHER:
                        alertController.setAlertDrawable(null);
                        break;
                    case NORMAL:
                        alertController.setAlertDrawable(alertController.primaryText);
                        break;
                    case COMMON_ALERT:
                        alertController.setAlertDrawable(alertController.pulseDrawable);
                        break;
                    case PUSH_MESSAGE:
                        alertController.setAlertDrawable(alertController.secondaryText);
                        break;
                    default:
                        break;
                }
            }

            // Alert type 3 is notified after the redraw, on both the hidden and the shown path.
            handleView.notifyAlertType((byte) 3);

        } else if (id == 1) {
            SideSlipManager.getInstance();
            SideNotifier.getInstance().notifyKeyChanged(getApplicationContext(),
                    513);
        }
    }

    @Override
    public final void onWeatherReset(int showType) {
        // Only show type 2 resets the alert; other values are ignored.
        if (showType == 2) {
            SlideHandleViewContainer.resetAlert();
        }
    }
}
