/*
 * Registers the welcome view's close-system-dialogs receiver on the view's context. It is a
 * Runnable, so callers can post it, and ReceiverUnregister undoes it.
 */
package com.drarivik.screensavernew.widget;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Runnable that registers the close-system-dialogs receiver
 */
final class ReceiverRegister implements Runnable {
    private ScreenSaverWelcomeView welcomeView;

    ReceiverRegister(ScreenSaverWelcomeView welcomeView) {
        this.welcomeView = welcomeView;
    }

    /**
     * Register close-system-dialogs receiver
     */
    @Override
    public final void run() {
        final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        final Context context = welcomeView.getContext();
        // The shared receiverRegistered flag means repeated runs register only once. A null
        // context skips registration and leaves the flag unset.
        if(context != null && !welcomeView.receiverRegistered) {
            context.registerReceiver(welcomeView.closeDialogsReceiver, filter);
            welcomeView.receiverRegistered = true;
        }
    }
}
