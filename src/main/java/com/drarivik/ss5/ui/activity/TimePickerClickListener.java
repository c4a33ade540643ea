package com.drarivik.ss5.ui.activity;

import android.view.LayoutInflater;
import android.view.View;

import com.alterel.AppInitializer;
import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.screensaver.ui.NightTimeClickListener;
import com.drarivik.ss5.ui.widget.AlertDialogBuilder;
import com.drarivik.ss5.ui.widget.KNumberPicker;

/**
 * Opens the night time range picker dialog.
 */
final class TimePickerClickListener implements View.OnClickListener {
    private ScreenSaverNotificationSettingActivity activity;

    TimePickerClickListener(ScreenSaverNotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ScreenSaverPrefs ssPrefs = ScreenSaverPrefs.getInstance(AppInitializer.getContext());
        // The picker opens only when the charge screen is enabled and the prefs instance exists.
        if (ssPrefs != null && ScreenSaverNotificationSettingActivity.isChargeScreenEnabled()) {
            boolean mSwitch = ssPrefs.getBoolean("charge_screen_message_notify_switch", false);
            // These defaults match the toggle listeners: notify false, auto light true. Both must
            // be on for the picker to open.
            boolean nightSwitch = ssPrefs.getBoolean("charge_screen_message_auto_light_switch", true);
            if (mSwitch && nightSwitch) {
                // Build and show the night time range picker dialog
                NightTimeClickListener picker = new NightTimeClickListener();
                // Receives the chosen range and updates the night mode text on the activity.
                SummaryTextCallback callback = new SummaryTextCallback(activity);
                if (activity != null) {
                    // The picker's fields are set directly. The same object also handles clicks on
                    // the q6 and q7 buttons.
                    picker.context = activity;
                    picker.listener = callback;
                    picker.contentView = LayoutInflater.from(picker.context).inflate(R.layout.cu, null);
                    ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(AppInitializer.getContext());
                    picker.startHourPicker = (KNumberPicker) picker.contentView.findViewById(R.id.ch);
                    // Hours range from 0 to 23 and minutes from 0 to 59. Initial values come from
                    // the stored night start and end times.
                    picker.startHourPicker.setMaxValue(23);
                    picker.startHourPicker.setMinValue(0);
                    picker.startHourPicker.setValue(prefs.getNightStartTime().getHours());
                    // Each picker can take focus even while the screen is in touch mode.
                    picker.startHourPicker.setFocusable(true);
                    picker.startHourPicker.setFocusableInTouchMode(true);
                    picker.startMinutePicker = (KNumberPicker) picker.contentView.findViewById(R.id.ci);
                    picker.startMinutePicker.setMaxValue(59);
                    picker.startMinutePicker.setMinValue(0);
                    picker.startMinutePicker.setValue(prefs.getNightStartTime().getMinutes());
                    picker.startMinutePicker.setFocusable(true);
                    picker.startMinutePicker.setFocusableInTouchMode(true);
                    picker.endHourPicker = (KNumberPicker) picker.contentView.findViewById(R.id.cj);
                    picker.endHourPicker.setMaxValue(23);
                    picker.endHourPicker.setMinValue(0);
                    picker.endHourPicker.setValue(prefs.getNightEndTime().getHours());
                    picker.endHourPicker.setFocusable(true);
                    picker.endHourPicker.setFocusableInTouchMode(true);
                    picker.endMinutePicker = (KNumberPicker) picker.contentView.findViewById(R.id.ck);
                    picker.endMinutePicker.setMaxValue(59);
                    picker.endMinutePicker.setMinValue(0);
                    picker.endMinutePicker.setValue(prefs.getNightEndTime().getMinutes());
                    picker.endMinutePicker.setFocusable(true);
                    picker.endMinutePicker.setFocusableInTouchMode(true);
                    // Both buttons route to the picker object itself.
                    picker.contentView.findViewById(R.id.q6).setOnClickListener(picker);
                    picker.contentView.findViewById(R.id.q7).setOnClickListener(picker);
                    // No dialog is created for a finishing activity.
                    if (!activity.isFinishing()) {
                        picker.dialog = new AlertDialogBuilder(picker.context).setContentView(picker.contentView).useCustomTitle().createDialog();
                        picker.dialog.setCanceledOnTouchOutside(true);
                        if (!picker.dialog.isShowing()) {
                            picker.dialog.show();
                        }
                    }
                }
            }
        }
    }
}
