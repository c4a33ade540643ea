package com.drarivik.screensavernew3.feed.ui.fragment;

final class ReceiverUpdateRunnable implements Runnable {

    private ScreenSaverNewFragment.UpdateBroadcastReceiver receiver;

    ReceiverUpdateRunnable(ScreenSaverNewFragment.UpdateBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        // A refresh posted after teardown does nothing once getActivity() is null or finishing.
        if (receiver.fragment.getActivity() != null
                && !receiver.fragment.getActivity().isFinishing()) {
            new ScrollResetTask(receiver.fragment).run();
        }
    }
}
