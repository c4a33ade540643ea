/*
 * Handles clicks in the night-time picker dialog: any click dismisses the popup when it is
 * showing, and only the view with id q7 saves the picked range. The public fields are set by the
 * caller before clicks arrive.
 */
package com.drarivik.screensaver.ui;

import android.app.Activity;
import android.view.View;

import com.alterel.AppInitializer;
import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.ss5.ui.widget.AlertDialogImpl;
import com.drarivik.ss5.ui.widget.KNumberPicker;

public final class NightTimeClickListener implements View.OnClickListener {
    public Activity activity = null;
    public KNumberPicker hourStart;
    public KNumberPicker minuteStart;
    public KNumberPicker hourEnd;
    public KNumberPicker minuteEnd;
    public View anchorView = null;
    public AlertDialogImpl popup = null;
    public NightTimeListener callback;

    @Override
    public final void onClick(View view) {
        if (popup != null && popup.isShowing()) popup.dismiss();

        switch(view.getId()) {
            case R.id.q7:
                // Joins the start and end times with the literal "- -" separator, each hour and
                // minute passed through formatNumber.
                String selectedTime = KNumberPicker.formatNumber(hourStart.mValue) + ":" + KNumberPicker.formatNumber(minuteStart.mValue) + "- -" + KNumberPicker.formatNumber(hourEnd.mValue) + ":" + KNumberPicker.formatNumber(minuteEnd.mValue);
                // The range is stored under scm_night_mode_time before the callback runs, so the
                // callback sees the saved value.
                ScreenSaverPrefs.getInstance(AppInitializer.getContext()).putString("scm_night_mode_time", selectedTime);
                // The callback must be set before a q7 click arrives.
                callback.onNightTimeChanged(selectedTime);
                break;
            default:
                break;
        }
    }
}
