package com.drarivik.ss5.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings screen shows the stored switch, keeps the chosen scene, and opens the about page
 * and the privacy page.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenSaverSettingActivityTest {

    private ScreenSaverSettingActivity open() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(context.getPackageName() + "_preferences_lock_sdk", Context.MODE_PRIVATE)
                .edit().putBoolean("charge_screen_switch", true).commit();
        return Robolectric.buildActivity(ScreenSaverSettingActivity.class,
                new Intent(context, ScreenSaverSettingActivity.class).putExtra("from_type", 8)).setup().get();
    }

    @Test
    public void sceneChoiceIsKept() {
        ScreenSaverSettingActivity activity = open();
        assertTrue(activity.chargeSwitch.isChecked());
        activity.optionDialog.getContentView().findViewById(1).performClick();
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(2, context.getSharedPreferences(context.getPackageName() + "_preferences_lock_sdk", Context.MODE_PRIVATE)
                .getInt("screen_saver_show_scene", 0));
        assertEquals(activity.getString(R.string.kd), ((TextView) activity.findViewById(R.id.df)).getText().toString());
    }

    @Test
    public void rowsOpenAboutAndPrivacyPages() {
        ScreenSaverSettingActivity activity = open();
        activity.findViewById(R.id.dr).performClick();
        assertEquals(SettingsAboutActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.e1).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.chargemaster.action.LAUNCH_LOCALWEB", web.getAction());
        assertEquals(1, web.getIntExtra("launch", 0));
    }

    @Test
    public void turningOffAsksWhyAndIsKept() {
        ScreenSaverSettingActivity activity = open();
        activity.findViewById(R.id.db).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.settingListener.isShowing());
        activity.settingListener.findViewById(R.id.x4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(context.getSharedPreferences(context.getPackageName() + "_preferences_lock_sdk", Context.MODE_PRIVATE)
                .getBoolean("charge_screen_switch", true));
        assertFalse(activity.chargeSwitch.isChecked());
    }
}
