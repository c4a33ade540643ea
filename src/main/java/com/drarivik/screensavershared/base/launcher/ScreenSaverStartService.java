/*
 * Handles two intent actions on the IntentService worker thread. start_screen_saver shows
 * ScreenSaver4Activity directly when the dispatcher type is 1, and otherwise passes the source to
 * SS5Launcher. reset_screen_saver_type resets the dispatcher's type.
 */
package com.drarivik.screensavershared.base.launcher;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.drarivik.screensavernew.util.ScreenSaverUtils;
import com.drarivik.screensavernew4.ScreenSaver4Activity;
import com.ixvatra.security.AppContext;

public class ScreenSaverStartService extends IntentService {
    public ScreenSaverStartService() {
        super("ScreenSaverStartService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Null intents, empty actions and unknown actions are ignored.
        if(intent != null) {
            final String action = intent.getAction();
            if(!TextUtils.isEmpty(action)) {
                switch (action) {
                    case "start_screen_saver":
                        // The source falls back to 0 when the extra is absent.
                        int extraSource = intent.getIntExtra("extra_source", 0);
                        if(SSLaunchDispatcher.getInstance().getType() == 1){
                            ScreenSaverUtils.doNothing();
                            ScreenSaver4Activity.launchWithOutsideReason(AppContext.getContext(),extraSource);
                        }else {
                            SS5Launcher.getInstance().onUserAction(extraSource);
                        }
                        break;
                    case "reset_screen_saver_type":
                        SSLaunchDispatcher.getInstance().resetType();
                        break;
                }
            }
        }
    }
}
