/*
 * Maps the integer SCREENSAVER_TRIGGER extra of an incoming broadcast to an event posted through
 * ScreenSaverReporter. Value 1 reports a ScreenStateEvent and value 2 a PluggedChangedEvent. A
 * null intent, a missing extra (read as 0) or any other value posts nothing. The debug lines
 * around each report print only when DebugLog's charge-feature check passes.
 */
package com.drarivik.screensavershared;

import android.content.Context;
import android.content.Intent;

import com.cmcm.framecheck.receiver.CMBaseReceiver;
import com.drarivik.screensavernew.util.ScreenSaverReporter;
import com.drarivik.screensavershared.appmonitor.DebugLog;
import com.drarivik.screensavershared.base.event.PluggedChangedEvent;
import com.drarivik.screensavershared.base.event.ScreenStateEvent;

public class ScreenSaverNullReceiver extends CMBaseReceiver {
    @Override
    public void onReceiveInter(Context context, Intent intent) {
        DebugLog.debug("jdoe", "ScreenSaverNullReceiver onReceive(). UI Process is on...");
        if (null != intent) {
            int type = intent.getIntExtra("SCREENSAVER_TRIGGER", 0);
            switch (type) {
                case 1: {
                    DebugLog.debug("jsmith-plu", "screenon posted");
                    ScreenSaverReporter.report(new ScreenStateEvent());
                    DebugLog.debug("jdoe", "NullActivity SCREEN_ON intent");
                    break;
                }
                case 2: {
                    DebugLog.debug("jdoe", "NullActivity PLUG_IN intent");
                    DebugLog.debug("jsmith-plu", "plugevent posted");
                    ScreenSaverReporter.report(new PluggedChangedEvent());
                    break;
                }
            }
        }
    }

	@Override
	public void onReceiveInterAsync(Context context, Intent intent) {
	}
}
