/*
 * Applies a theme package off the main thread through the launcher activity, passing the remote
 * callback for progress. If applyTheme returns false or throws RemoteException, the task posts
 * message 1, which dismisses the apply dialog. Any earlier message 1 is removed first, so only one
 * is queued.
 */
package com.drarivik.launcher.theme;

import android.os.AsyncTask;
import android.os.RemoteException;

import com.telbenex.launcher.theme.core.IThemeApplyCallback;

final class ApplyThemeTask extends AsyncTask {
    private ThemeMineList list;
    private IThemeApplyCallback callback;
    private String themePackage;

    ApplyThemeTask(ThemeMineList list, String themePackage, IThemeApplyCallback callback) {
        this.list = list;
        this.themePackage = themePackage;
        this.callback = callback;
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
