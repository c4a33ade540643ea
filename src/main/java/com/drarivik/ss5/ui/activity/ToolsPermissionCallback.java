/*
 * Responds to a permission result for the tools screen; a denial leaves the current screen as it
 * is.
 */
package com.drarivik.ss5.ui.activity;

import com.alterel.permission.PermissionCallback;

/**
 * Reopens the tools screen once the permission is granted.
 */
final class ToolsPermissionCallback implements PermissionCallback {
    private ScreenSaverToolsActivity activity;

    ToolsPermissionCallback(ScreenSaverToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            // The new tools screen is started with code 2 before this one finishes.
            ScreenSaverToolsActivity.start(activity, 2);
            activity.finish();
        }
    }
}
