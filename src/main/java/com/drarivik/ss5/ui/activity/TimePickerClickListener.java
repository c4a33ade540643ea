/*
 * Opens a dialog for picking the night time range, with four number pickers for the start and end
 * hours and minutes. It acts only while the charge screen is enabled and both the notify and
 * auto-light switches are on. The pickers start from the stored night mode times and are handed to
 * a NightTimeClickListener. That listener handles the dialog's two buttons, and its callback
 * writes new range text into the activity. The built dialog is stored on the same listener.
 */
package com.drarivik.ss5.ui.activity;

import android.view.LayoutInflater;
import android.view.View;

import com.alterel.AppInitializer;
import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.screensaver.ui.NightTimeClickListener;
import com.drarivik.ss5.ui.widget.AlertDialogBuilder;
import com.drarivik.ss5.ui.widget.KNumberPicker;

final class TimePickerClickListener implements View.OnClickListener {
    private ScreenSaverNotificationSettingActivity activity;

    TimePickerClickListener(ScreenSaverNotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ScreenSaverPrefs ssPrefs = ScreenSaverPrefs.getInstance(AppInitializer.getContext());
        if (ssPrefs != null && ScreenSaverNotificationSettingActivity.isChargeScreenEnabled()) {
            boolean mSwitch = ssPrefs.getBoolean("charge_screen_message_notify_switch", false);
            boolean nightSwitch = ssPrefs.getBoolean("charge_screen_message_auto_light_switch", true);
            // The defaults differ: a missing notify value counts as off, while a missing
            // auto-light value counts as on. So no dialog appears until the notify switch has been
            // stored as on.
            if (mSwitch && nightSwitch) {
                // Build and show the night time range picker dialog
                NightTimeClickListener picker = new NightTimeClickListener();
                SummaryTextCallback callback = new SummaryTextCallback(activity);
                if (activity != null) {
                    picker.activity = activity;
                    picker.callback = callback;
                    View contentView = LayoutInflater.from(activity).inflate(R.layout.cu, null);
                    ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(AppInitializer.getContext());
                    picker.hourStart = (KNumberPicker) contentView.findViewById(R.id.ch);
                    // Hours are limited to 0..23 and minutes to 0..59, and each picker's initial
                    // value is read from the stored night mode times.
                    picker.hourStart.setMaxValue(23);
                    picker.hourStart.setMinValue(0);
                    picker.hourStart.setValue(prefs.getNightModeStartTime().getHours());
                    picker.hourStart.setFocusable(true);
                    picker.hourStart.setFocusableInTouchMode(true);
                    picker.minuteStart = (KNumberPicker) contentView.findViewById(R.id.ci);
                    picker.minuteStart.setMaxValue(59);
                    picker.minuteStart.setMinValue(0);
                    picker.minuteStart.setValue(prefs.getNightModeStartTime().getMinutes());
                    picker.minuteStart.setFocusable(true);
                    picker.minuteStart.setFocusableInTouchMode(true);
                    picker.hourEnd = (KNumberPicker) contentView.findViewById(R.id.cj);
                    picker.hourEnd.setMaxValue(23);
                    picker.hourEnd.setMinValue(0);
                    picker.hourEnd.setValue(prefs.getNightModeEndTime().getHours());
                    picker.hourEnd.setFocusable(true);
                    picker.hourEnd.setFocusableInTouchMode(true);
                    picker.minuteEnd = (KNumberPicker) contentView.findViewById(R.id.ck);
                    picker.minuteEnd.setMaxValue(59);
                    picker.minuteEnd.setMinValue(0);
                    picker.minuteEnd.setValue(prefs.getNightModeEndTime().getMinutes());
                    picker.minuteEnd.setFocusable(true);
                    picker.minuteEnd.setFocusableInTouchMode(true);
                    // Both buttons share the one listener, which holds the pickers, callback and
                    // dialog needed to act on the choice.
                    contentView.findViewById(R.id.q6).setOnClickListener(picker);
                    contentView.findViewById(R.id.q7).setOnClickListener(picker);
                    // A finishing activity gets no dialog, though the views are still built.
                    if (!activity.isFinishing()) {
                        picker.popup = new AlertDialogBuilder(activity).setView(contentView).useCustomTitle().createDialog();
                        picker.popup.setCanceledOnTouchOutside(true);
                        if (!picker.popup.isShowing()) {
                            picker.popup.show();
                        }
                    }
                }
            }
        }
    }
}
