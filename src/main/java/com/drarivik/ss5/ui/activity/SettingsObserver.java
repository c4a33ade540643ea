package com.drarivik.ss5.ui.activity;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.talvelor.sideslip.conflict.sideslip.SideNotifier;

final class SettingsObserver extends ContentObserver {

    private ScreenSaverSettingActivity activity;

    SettingsObserver(ScreenSaverSettingActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    /**
     * Every change, whatever the uri or selfChange, is answered with the side notifier's all-off
     * notice, sent with the application context.
     */
    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        SideNotifier.getInstance();
        SideNotifier.notifyAllOff(activity.getApplicationContext());
    }

}
