/*
 * On a granted permission it clears DependenceHolder's pending state and every popup window, then
 * shows a short toast through DependenceHolder; a denial does nothing.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.widget.Toast;

import com.alterel.AppInitializer;
import com.alterel.permission.PermissionCallback;
import com.alterel.permission.popup.PopWindowManager;
import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavershared.dependence.DependenceHolder;

final class ShowPermissionToastCallback implements PermissionCallback {

    @Override
    public final void onResult(boolean granted) {
        if (granted) {
            // Only this callback clears pending state; NotifyPermissionToastCallback skips this
            // step and uses another string.
            DependenceHolder.instance.clearPending();
            PopWindowManager.getInstance().removeAll();

            Toast toast = Toast.makeText(AppInitializer.getContext(), R.string.im, Toast.LENGTH_SHORT);
            DependenceHolder.instance.showToast(toast);
        }
    }
}
