/*
 * Runnable the screen receiver posts one second after the close-all broadcast; it calls hide on
 * the service's window group.
 */
package com.drarivik.screensavernew4.weather;

final class HideWindowsTask implements Runnable
{

    private ScreenStateReceiver receiver;

    HideWindowsTask(ScreenStateReceiver receiver)
    {
        this.receiver = receiver;
    }
    
	@Override
	public final void run()
	{
		receiver.service.sideslipManager.hide();
	}

}
