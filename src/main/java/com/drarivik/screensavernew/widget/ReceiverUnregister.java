/*
 * Unregisters the close-system-dialogs receiver that ReceiverRegister added, using the same
 * receiverRegistered flag on the view.
 */
package com.drarivik.screensavernew.widget;

import android.content.Context;

/**
 * Runnable that unregisters the close-system-dialogs receiver
 */
final class ReceiverUnregister implements Runnable{
    private ScreenSaverWelcomeView welcomeView;

    ReceiverUnregister(ScreenSaverWelcomeView welcomeView) {
        this.welcomeView = welcomeView;
    }

    /**
     * Unregister close-system-dialogs receiver
     */
    @Override
    public final void run() {
        final Context context = welcomeView.getContext();
        // Checking the flag first avoids calling unregisterReceiver for a receiver that is not
        // registered, which throws IllegalArgumentException.
        if(context != null && welcomeView.receiverRegistered) {
            context.unregisterReceiver(welcomeView.closeDialogsReceiver);
            welcomeView.receiverRegistered = false;
        }
    }
}
