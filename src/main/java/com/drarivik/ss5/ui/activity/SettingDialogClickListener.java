/*
 * Handles the charge-screen setting click in two ways. When the charge switch is on, it shows a
 * dialog of display checkboxes and a text field, built once and kept on the activity. When the
 * switch is off, it enables the charge screen, or first requests overlay permission. Both branches
 * send a report and then refresh the activity's views.
 */
package com.drarivik.ss5.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.alterel.util.OverlayPermissionUtils;
import com.drarivik.ss5.report.DisableReasonReport;
import com.drarivik.ss5.report.SettingsReport;
import com.drarivik.ss5.ui.widget.AlertDialogBuilder;

final class SettingDialogClickListener implements View.OnClickListener {
    private ScreenSaverSettingActivity activity;

    SettingDialogClickListener(ScreenSaverSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (ScreenSaverSettingActivity.isChargeSwitchOn()) {
            // The dialog is created only when the activity holds none, so later clicks reuse the
            // same dialog along with its checkbox state.
            if (activity.settingListener == null) {
                final View settingDlgLayout = LayoutInflater.from(activity).inflate(R.layout.e_, null);
                AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                builder.setTitle(activity.getString(R.string.km));
                builder.useCustomTitle();
                builder.setView(settingDlgLayout);
                final CheckBox systemTimeCheck = (CheckBox) settingDlgLayout.findViewById(R.id.wy);
                final CheckBox statusBarCheck = (CheckBox) settingDlgLayout.findViewById(R.id.wz);
                final CheckBox navigationCheck = (CheckBox) settingDlgLayout.findViewById(R.id.x0);
                final CheckBox privacyCheck = (CheckBox) settingDlgLayout.findViewById(R.id.x1);
                final EditText chargeModeEditText = (EditText) settingDlgLayout.findViewById(R.id.x2);
                TextView theme_reset_cancel_btn = (TextView) settingDlgLayout.findViewById(R.id.x3);
                TextView theme_reset_ok_btn = (TextView) settingDlgLayout.findViewById(R.id.x4);
                theme_reset_cancel_btn.setOnClickListener(new DismissClickListener(activity));
                // The OK listener receives the four checkboxes and the text field so it can read
                // them on confirm; the cancel listener gets only the activity.
                theme_reset_ok_btn.setOnClickListener(new ResetClickListener(activity, systemTimeCheck, statusBarCheck, navigationCheck, privacyCheck, chargeModeEditText));
                builder.setOnCancelListener(new CancelListener(activity));
                activity.settingListener = builder.createDialog();
                activity.settingListener.setCanceledOnTouchOutside(true);
            }
            activity.settingListener.show();
            if (activity.settingListener != null) {
                // A new dismiss listener is set on every show, replacing the one from the previous
                // show.
                activity.settingListener.setOnDismissListener(new DismissListener());
            }
            new DisableReasonReport().setOp(1).send(false);
            new SettingsReport().setOp((byte)2).setSource(activity.getSourceCode()).setFeatures((byte)1).setAction((byte)3).send(false);
        } else {
            // Without overlay permission, the charge screen is not enabled here; the permission
            // request comes first.
            if (!OverlayPermissionUtils.canDrawOverlays()) {
                ScreenSaverSettingActivity.requestOverlayPermission(activity);
            } else {
                ScreenSaverSettingActivity.enableChargeScreen(activity);
            }
            new SettingsReport().setOp((byte)2).setSource(activity.getSourceCode()).setFeatures((byte)1).setAction((byte)1).send(false);
        }
        // Runs after both branches so the views reflect the new state.
        activity.refreshViews();
    }
}
