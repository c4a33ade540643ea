package com.drarivik.screensavernew3.feed.ui.fragment;

final class ReceiverUpdateRunnable implements Runnable {

    private ScreenSaverNewFragment$UpdateBroadcastReceiver receiver;

    ReceiverUpdateRunnable(ScreenSaverNewFragment$UpdateBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        // A refresh posted after teardown does nothing once P() is null or finishing.
        if (receiver.fragment.P() != null
                && !receiver.fragment.P().isFinishing()) {
            ScreenSaverNewFragment.refreshFeed(receiver.fragment);
        }
    }
}
