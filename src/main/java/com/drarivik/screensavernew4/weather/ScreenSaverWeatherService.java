/*
 * Builds three side panel windows into a window group, registers a screen-state receiver, and
 * applies panel commands delivered in start intents. onCreate wires the group callback and the
 * panel listeners back to this service, so the callback methods here run when the panels report
 * events. Screen broadcasts reach the group through ScreenStateReceiver and the small tasks it
 * posts. onAnimateOpen plays a two-step slide that SlideUpdateListener drives and
 * AnimationEndHider ends. onDestroy unregisters the receiver and tears the group down.
 */
package com.drarivik.screensavernew4.weather;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.drarivik.screensavernew.util.DisplayUtils;
import com.talvelor.sideslip.SideSlipActionListener;
import com.talvelor.sideslip.SideSlipEventListener;
import com.talvelor.sideslip.SideSlipManager;
import com.talvelor.sideslip.command.ISidePanelCommand;
import com.talvelor.sideslip.conflict.sideslip.SideNotifier;
import com.talvelor.sideslip.panel.CitiesWindow;
import com.talvelor.sideslip.panel.SettingsOverlay;
import com.talvelor.sideslip.panel.WeatherSlideView;
import com.talvelor.sideslip.panel.WindowGroup;

import java.util.ArrayList;

/**
 * Service hosting the weather side panel windows shown over the screen saver.
 */
public class ScreenSaverWeatherService extends Service implements SideSlipEventListener, SideSlipActionListener {

    /**
     * Peak slide offset in pixels, computed once when the class loads as a quarter of the screen
     * width; on a 1080 px wide screen it is 270.
     */
    private static final int slideDistance = (int) (DisplayUtils.getScreenWidth() * 0.25);

    private SettingsOverlay lockPanel = null;
    private CitiesWindow weatherHelper;

    /**
     * Guards onCreate so the windows and the receiver are built only once per service instance.
     */
    private boolean created = false;

    WeatherSlideView slidePanel;
    WindowGroup sideslipManager = null;
    /**
     * Broadcast action that sendHideBroadcast sends when a panel reports idle.
     */
    public static String hideByBackAction = "ssws_action_hide_by_back_pressed";
    /**
     * Set only after registerReceiver returns, so onDestroy unregisters only a receiver that was
     * registered.
     */
    private boolean receiverRegistered = false;
    /**
     * Custom action added to the receiver's filter; on it the receiver hides the window group
     * after a one-second delay.
     */
    public static String closeWindowsAction = "time_to_close_all_windows";

    /**
     * The receiver and the update listener keep this service so that their callbacks can reach
     * sideslipManager and slidePanel.
     */
    private BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new SlideUpdateListener(this);

    @Override
    public void onCreate() {
        super.onCreate();
        SideSlipManager.getInstance();
        if (!created) {
            created = true;
            SideSlipManager.getInstance();
            // The group is created before the receiver is registered, because the tasks the
            // receiver posts call into this group.
            sideslipManager = new WindowGroup();

            if (!receiverRegistered) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
                intentFilter.addAction(Intent.ACTION_SCREEN_ON);
                intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
                intentFilter.addAction(Intent.ACTION_USER_PRESENT);
                intentFilter.addAction(closeWindowsAction);

                registerReceiver(screenReceiver, intentFilter);
                receiverRegistered = true;
            }

            slidePanel = new WeatherSlideView(getApplicationContext(), 2);
            lockPanel = new SettingsOverlay(getApplicationContext());
            weatherHelper = new CitiesWindow(getApplicationContext());

            // Each panel joins the group, which reports to this service through setCallback; the
            // slide view and the settings overlay also report directly through their listener
            // fields.
            sideslipManager.addItem(slidePanel);
            sideslipManager.addItem(lockPanel);
            sideslipManager.addItem(weatherHelper);

            sideslipManager.setCallback(this);
            slidePanel.slideListener = this;
            lockPanel.listener = this;

        }
    }

    /**
     * Applies the optional command list first and then the single command from the start intent.
     * When the system restarts the sticky service with a null intent, no command is applied.
     */
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (intent != null) {
            ArrayList<ISidePanelCommand> list = intent.getParcelableArrayListExtra("side_service_commands");
            if (list != null) {
                for (ISidePanelCommand command : list) {
                    executeCommand(command);
                }
            }

            executeCommand(intent.<ISidePanelCommand>getParcelableExtra("side_service_command"));
        }

        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    /**
     * Null commands are skipped. Each command receives the slide view and the settings overlay,
     * and finish is called on it afterwards.
     */
    private void executeCommand(ISidePanelCommand command) {
        if (command != null) {
            command.apply(slidePanel, lockPanel);
            command.finish();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Assumes onCreate has run, since sideslipManager is used without a null check. The group is
     * removed, destroyed and cleared in that order.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiverRegistered) {
            unregisterReceiver(screenReceiver);
        }
        sideslipManager.remove();
        sideslipManager.onDestroy();
        sideslipManager.clear();
        SideSlipManager.getInstance();
    }

    @Override
    public final void onHide() {
    }

    @Override
    public final void onShowTypeChanged(int windowType) {
        // Only window type 1 sends key-changed notification 513; every other type does nothing.
        if (windowType != 2 && windowType == 1) {
            SideSlipManager.getInstance();
            SideNotifier.getInstance();
            SideNotifier.notifyKeyChanged(getApplicationContext(), 513);
        }
    }

    @Override
    public final void onWeatherReset(int windowType) {
    }

    /**
     * Shows the slide view without its own animation, then plays an overshoot. The offset first
     * runs from 0 to slideDistance over 200 ms with deceleration, then back to 0 over 700 ms with
     * a bounce, and the view is hidden at the end.
     */
    @Override
    public final void onAnimateOpen() {
        final WeatherSlideView sideslipView = slidePanel;
        if (sideslipView != null) {
            sideslipView.showWithoutAnimation();
            ValueAnimator animSlide1 = ValueAnimator.ofInt(0, slideDistance);
            animSlide1.setInterpolator(new DecelerateInterpolator());
            animSlide1.setDuration(200);
            animSlide1.addUpdateListener(animatorUpdateListener);
            ValueAnimator animSlide2 = ValueAnimator.ofInt(slideDistance, 0);
            animSlide2.setInterpolator(new BounceInterpolator());
            animSlide2.setDuration(700);
            animSlide2.addUpdateListener(animatorUpdateListener);
            // The hider is attached only to the second animator, so hide runs after the bounce
            // finishes rather than between the two steps.
            animSlide2.addListener(new AnimationEndHider(sideslipView));

            AnimatorSet animSet = new AnimatorSet();
            // playSequentially starts animSlide2 only after animSlide1 has ended.
            animSet.playSequentially(animSlide1, animSlide2);
            animSet.start();
        }
    }

    @Override
    public final void onRefresh() {
        lockPanel.onRefresh();

    }

    /**
     * Idle is handled by broadcasting hideByBackAction to any receivers registered for it.
     */
    @Override
    public final void onIdle() {
        // 关闭
        ScreenSaverWeatherService.sendHideBroadcast(this);
    }

    @Override
    public final void onRefreshFooter() {
        weatherHelper.slideOut();
    }

    /**
     * Does nothing when the context is null.
     */
    public static void sendHideBroadcast(Context context) {
        if (context != null) {
            Intent it = new Intent(hideByBackAction);
            context.sendBroadcast(it);
        }
    }

    /**
     * Posted by the receiver to a background thread on screen-off, at most once per 12 hours.
     */
    Runnable reportTask = new WeatherReportTask();
}
