/*
 * Fans out system broadcasts about the screen, unlocking, volume and system dialogs to registered
 * PicksCallback listeners held by weak reference. One receiver at a time is registered on the
 * application context, and it is unregistered only when no listener entries are left. A static
 * userPresent flag, shared by all listeners, tracks whether the user has unlocked: screen-off
 * clears it, and an unlock or a screen-on without a locked keyguard sets it.
 */
package com.cmcm.orion.picks.impl;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VastReceiver extends BroadcastReceiver {
    /**
     * Weak references let a listener be collected without removing itself; cleared entries are
     * skipped but stay in the list.
     */
    private static final List<WeakReference<PicksCallback>> listeners = new ArrayList<WeakReference<PicksCallback>>();

    @Override public void onReceive(Context context, Intent intent) {
        // Captured before the loop so every listener in one broadcast gets the same decision, even
        // after the first one sets userPresent.
        boolean wasPresent = userPresent;
        for (WeakReference<PicksCallback> listenerRef : listeners) {
            if (listenerRef == null) continue;
            PicksCallback listener = listenerRef.get();
            if (listener == null) continue;
            String action = intent.getAction();
            // Screen-off resets every listener; the volume broadcast maps to onTick and the
            // close-dialogs broadcast is passed through whole.
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                userPresent = false;
                listener.onReset();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                if (!wasPresent) {
                    userPresent = true;
                    listener.onUserPresent();
                }
            } else if ("android.media.VOLUME_CHANGED_ACTION".equals(action)) {
                listener.onTick();
            } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                listener.onIntent(intent);
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                // Screen-on counts as presence only when the keyguard reports unlocked; before API
                // 16, or without a context or keyguard service, the device is treated as locked
                // and the unlock broadcast is awaited instead.
                if (!wasPresent) {
                    boolean preUnlock;
                    if (context != null) {
                        KeyguardManager keyguard =
                                (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                        if (keyguard != null) {
                            if (Build.VERSION.SDK_INT >= 16) {
                                preUnlock = keyguard.isKeyguardLocked();
                            } else {
                                preUnlock = true;
                            }
                        } else {
                            preUnlock = true;
                        }
                    } else {
                        preUnlock = true;
                    }
                    if (!preUnlock) {
                        userPresent = true;
                        listener.onUserPresent();
                    }
                }
            }
        }
    }

    /**
     * Null is ignored; adding the same listener twice stores two entries.
     */
    public static void addListener(PicksCallback listener) {
        if (listener != null) {
            listeners.add(new WeakReference<PicksCallback>(listener));
        }
    }

    /**
     * Removes only the first entry whose referent is this listener.
     */
    public static void removeListener(PicksCallback listener) {
        for (Iterator<WeakReference<PicksCallback>> it = listeners.iterator(); it.hasNext();) {
            WeakReference<PicksCallback> ref = it.next();
            if (ref.get() == listener) {
                it.remove();
                break;
            }
        }
    }

    private static VastReceiver instance = null;

    /**
     * Does nothing if a receiver is already registered, so repeated calls leave one instance.
     */
    public static void registerScreenReceiver(Context context) {
        if (context == null || instance != null) {
            return;
        }

        instance = new VastReceiver();
        IntentFilter fil = new IntentFilter();
        fil.addAction(Intent.ACTION_SCREEN_OFF);
        fil.addAction(Intent.ACTION_USER_PRESENT);
        fil.addAction(Intent.ACTION_SCREEN_ON);
        fil.addAction("android.media.VOLUME_CHANGED_ACTION");
        fil.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.getApplicationContext().registerReceiver(instance, fil);
    }

    public static void unregisterScreenReceiver(Context context) {
        if (context == null || instance == null) {
            return;
        }
        // Unregisters only when the list is empty; cleared weak entries still count and keep the
        // receiver registered.
        if (listeners.size() == 0) {
            context.getApplicationContext().unregisterReceiver(instance);
            instance = null;
        }
    }

    private static boolean userPresent = false;
}
