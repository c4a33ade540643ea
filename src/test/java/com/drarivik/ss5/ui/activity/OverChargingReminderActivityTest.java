/*
 * Seeds the quiet hours, steps the start and end hour pickers by clicking their buttons, and
 * checks the string saved when the screen pauses. The wrap from 23 up to 0 is the case being
 * tested.
 */
package com.drarivik.ss5.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.alterel.theme.lockscreen.chargemaster.R;

import com.drarivik.screensavernew.util.ScreenSaverPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The quiet hours are set with the number pickers, which wrap around, and kept when the screen
 * is left.
 */
@RunWith(RobolectricTestRunner.class)
public class OverChargingReminderActivityTest {
    @Test
    public void pickersSetTheQuietHours() {
        Context context = RuntimeEnvironment.getApplication();
        // Starts from 23:00 to 08:00 in the same stored format as the result.
        ScreenSaverPrefs.getInstance(context).putString("overcharging_disturb_time", "23:00 -- 08:00");
        ActivityController<OverChargingReminderActivity> controller =
                Robolectric.buildActivity(OverChargingReminderActivity.class).setup();
        OverChargingReminderActivity activity = controller.get();
        // 23 steps up to 0, and the end hour steps down to 7.
        activity.findViewById(R.id.ch).findViewById(R.id.j).performClick();
        android.view.ViewGroup endHour = (android.view.ViewGroup) activity.findViewById(R.id.cj);
        // The last child of the end picker R.id.cj steps 8 down to 7.
        endHour.getChildAt(endHour.getChildCount() - 1).performClick();
        // Pausing saves the times, so the prefs are read only after this call.
        controller.pause();
        assertEquals("00:00 -- 07:00", ScreenSaverPrefs.getInstance(context).getString("overcharging_disturb_time", ""));
    }
}
