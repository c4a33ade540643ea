/*
 * Sends the user to this app's overlay permission screen and, below API 26, shows
 * AccAndOverlayTipsPop in overlay mode right away. The monitor started by the constructor reports
 * once drawing over other apps is allowed.
 */
package com.alterel.permission.checker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.alterel.AppInitializer;
import com.alterel.permission.PermissionCallback;
import com.alterel.permission.TipInfo;
import com.alterel.permission.popup.AccAndOverlayTipsPop;
import com.alterel.permission.popup.PopWindowManager;
import com.alterel.util.AppLaunchHelper;
import com.alterel.util.OverlayPermissionUtils;

import java.lang.ref.WeakReference;

public final class OverlayChecker extends BaseChecker implements Checker {

    public OverlayChecker(Context context) {
        this.contextRef = new WeakReference<>(context);
        super.init();
    }

    @Override
    public final boolean isPermissionGranted() {
        // Unlike the other checkers, this ignores the context; MonitorCallback already treats a
        // collected context as finished.
        return OverlayPermissionUtils.canDrawOverlays();
    }

    @Override
    public final void check(TipInfo info, PermissionCallback callback) {
        tipInfo = info;
        this.callback = callback;
        // The package URI opens the settings screen on this app's own entry.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + AppInitializer.getContext().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        AppLaunchHelper.startActivity(contextRef.get(), intent);
        // tipInfo must be non-null on this path because its title and desc are read directly. Type
        // 2 selects the overlay layout, and twoType false leaves the title without an icon.
        if (Build.VERSION.SDK_INT < 26) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_title", this.tipInfo.title);
            bundle.putString("bundle_desc", this.tipInfo.desc);
            bundle.putInt("bundle_type", 2);
            bundle.putBoolean("bundle_two_type", false);
            PopWindowManager.getInstance().open(AccAndOverlayTipsPop.class, bundle);
        }
    }

}
