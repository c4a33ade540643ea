/*
 * Permission result callback: on a grant it removes every popup window and shows a short toast
 * through DependenceHolder, and on a denial it does nothing.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.widget.Toast;

import com.alterel.AppInitializer;
import com.alterel.permission.PermissionCallback;
import com.alterel.permission.popup.PopWindowManager;
import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavershared.dependence.DependenceHolder;

final class NotifyPermissionToastCallback implements PermissionCallback {
    @Override
    public final void onResult(boolean granted) {
        if (granted) {
            // Unlike ShowPermissionToastCallback, no pending state is cleared before the popups
            // are removed.
            PopWindowManager.getInstance().removeAll();

            Toast toast = Toast.makeText(AppInitializer.getContext(), R.string.io, Toast.LENGTH_SHORT);
            DependenceHolder.instance.showToast(toast);
        }
    }
}
