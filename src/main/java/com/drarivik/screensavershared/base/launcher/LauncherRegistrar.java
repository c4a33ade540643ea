/*
 * Registers, once per process, a single receiver for screen, power, user-present, dialog-close,
 * phone-state and alarm broadcasts on the context from AppContext. It also starts a daemon thread
 * running PhoneListenerTask. The static receiver field doubles as the already-registered flag, and
 * register() is synchronized, so concurrent first calls cannot register twice.
 */
package com.drarivik.screensavershared.base.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.drarivik.screensavershared.base.AlarmActions;
import com.ixvatra.security.AppContext;

/**
 * Registers the one SSBroadcastReceiver for the screen, power, call and alarm broadcasts that
 * drive the charge screen, and starts the call-state listener thread.
 */
public final class LauncherRegistrar {
    static SSBroadcastReceiver receiver;

    /**
     * Only the first call registers; later calls keep the receiver that is there.
     */
    public static synchronized void register() {
        if (receiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        // One below the highest priority the system allows, so for ordered broadcasts of these
        // actions this receiver runs ahead of most others.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY - 1);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction("android.intent.action.PHONE_STATE");
        filter.addAction("com.alterel.SSBroadcastReceiver.ACTION_PHONE_CALL_TELEPHONY");
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        for (String action : AlarmActions.alarmAlertActions) {
            filter.addAction(action);
        }
        for (String action : AlarmActions.alarmDoneActions) {
            filter.addAction(action);
        }
        Context context = AppContext.getContext();
        receiver = new SSBroadcastReceiver();
        context.registerReceiver(receiver, filter);
        // The thread starts only on the call that registers, so repeated register calls never
        // start a second listener. As a daemon it never keeps the process alive on its own.
        Thread phoneThread = new Thread(new PhoneListenerTask(), "ss_phone_listener");
        phoneThread.setDaemon(true);
        phoneThread.start();
    }
}
