/*
 * Receives the outcome of a permission request and enables the charge screen through the settings
 * activity only when the result is true; a false result does nothing.
 */
package com.drarivik.ss5.ui.activity;

import com.alterel.permission.PermissionCallback;

final class PermissionResultListener implements PermissionCallback{

    private ScreenSaverSettingActivity activity;

    PermissionResultListener(ScreenSaverSettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void  onResult(boolean result) {
        if (result) {
            ScreenSaverSettingActivity.enableChargeScreen(this.activity);
        }
    }
}
