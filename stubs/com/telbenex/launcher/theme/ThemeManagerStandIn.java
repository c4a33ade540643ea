package com.telbenex.launcher.theme;

import android.os.IBinder;
import android.os.RemoteException;

import com.telbenex.launcher.theme.core.IThemeApplyCallback;
import com.telbenex.launcher.theme.core.IThemeApplyController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the theme launcher app's service (action "android.service.theme.ManagerService" in
 * package com.telbenex.launcher), which is another program: it keeps the applied theme's package
 * ("SYSTEM" for the system theme, "" for its own default one) and reports result 0 to the
 * callback. A theme that isn't JSON is refused with result 1.
 */
public final class ThemeManagerStandIn extends IThemeApplyController.Stub {
    private String currentTheme = "";

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void applyTheme(String themeJson, IThemeApplyCallback callback) throws RemoteException {
        int result;
        try {
            currentTheme = new JSONObject(themeJson).optString("PACKAGE_NAME", "");
            result = 0;
        } catch (JSONException e) {
            result = 1;
        }
        if (callback != null) {
            callback.reportProgress(result);
        }
    }

    @Override
    public void selectTheme(String themePkgName) {
        currentTheme = themePkgName;
    }

    @Override
    public String getCurrentTheme() {
        return currentTheme;
    }

    @Override
    public void resetTheme() {
        currentTheme = "";
    }

    @Override
    public boolean isApplying() {
        return false;
    }

    @Override
    public boolean isThemeApplied() {
        return true;
    }
}
