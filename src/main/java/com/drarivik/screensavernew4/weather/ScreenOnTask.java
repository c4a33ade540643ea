/*
 * Runnable the screen receiver posts to the main handler on screen-on; it calls onScreenOn on the
 * service's window group.
 */
package com.drarivik.screensavernew4.weather;

final class ScreenOnTask implements Runnable
{
    private ScreenStateReceiver receiver;
    ScreenOnTask(ScreenStateReceiver receiver)
    {
        this.receiver = receiver;
    }

    @Override
    public final void run()
    {
        receiver.service.sideslipManager.onScreenOn();
    }
}
