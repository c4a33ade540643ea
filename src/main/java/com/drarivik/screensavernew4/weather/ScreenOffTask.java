/*
 * Runnable the screen receiver posts to the main handler on screen-off; it resets the service's
 * window group through onReset.
 */
package com.drarivik.screensavernew4.weather;

final class ScreenOffTask implements Runnable
{
    private ScreenStateReceiver receiver;
    ScreenOffTask(ScreenStateReceiver receiver)
    {
        this.receiver = receiver;
    }

    @Override
    public final void run()
    {
        receiver.service.sideslipManager.onReset();
    }
}
