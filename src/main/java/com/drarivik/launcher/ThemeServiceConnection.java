/*
 * Connection for the theme manager service that LauncherMainActivity binds. On connect it stores
 * the binder as a controller on the activity, reads the current theme name and saves it to
 * preferences under launcher_current_theme; on disconnect it clears the controller so applyTheme
 * returns false.
 */
package com.drarivik.launcher;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.ixvatra.security.AppContext;
import com.telbenex.launcher.theme.core.IThemeApplyController;

final class ThemeServiceConnection implements ServiceConnection
{
    private LauncherMainActivity activity;

    ThemeServiceConnection(LauncherMainActivity activity)
    {
        this.activity = activity;
    }

    public final void onServiceDisconnected(ComponentName name)
    {
        this.activity.themeController = null;
    }

    public final void onServiceConnected(ComponentName name, IBinder service)
    {
        this.activity.themeController = IThemeApplyController.Stub.asInterface(service);
        if (this.activity.themeController != null) {
            try {
                // A RemoteException here leaves currentTheme and the saved preference unchanged,
                // while the controller stays set.
                this.activity.currentTheme = this.activity.themeController.getCurrentTheme();
                ScreenSaverPrefs.getInstance(AppContext.getContext())
                    .putString("launcher_current_theme", this.activity.currentTheme);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
