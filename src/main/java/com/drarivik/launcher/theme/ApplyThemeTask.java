package com.drarivik.launcher.theme;

import android.os.AsyncTask;
import android.os.RemoteException;

import com.telbenex.launcher.theme.core.IThemeApplyCallback;

final class ApplyThemeTask extends AsyncTask {
    private ThemeMineList list;
    private IThemeApplyCallback callback;
    private String themePackage;

    ApplyThemeTask(ThemeMineList list2, String themePackage2, IThemeApplyCallback callback2) {
        list = list2;
        themePackage = themePackage2;
        callback = callback2;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        try {
            if (!list.launcherActivity.applyTheme(themePackage, callback)) {
                list.handler.removeMessages(1);
                list.handler.sendEmptyMessage(1);
            }
        } catch (RemoteException ex) {
            list.handler.removeMessages(1);
            list.handler.sendEmptyMessage(1);
        }
        return null;
    }
}
