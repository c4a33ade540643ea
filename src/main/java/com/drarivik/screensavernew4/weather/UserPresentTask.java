/*
 * Runnable the screen receiver posts on user-present, when the device has been unlocked; it calls
 * onExit on the service's window group.
 */
package com.drarivik.screensavernew4.weather;

final class UserPresentTask implements Runnable
{
    
    private ScreenStateReceiver receiver;
    
    UserPresentTask(ScreenStateReceiver receiver)
    {
        this.receiver = receiver;
    }

    @Override
    public final void run()
    {
        receiver.service.sideslipManager.onExit();
    }
}
