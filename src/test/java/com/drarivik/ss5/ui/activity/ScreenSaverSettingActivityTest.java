/*
 * Drives ScreenSaverSettingActivity under Robolectric through three paths: choosing a scene in the
 * option dialog, opening the about and privacy rows, and switching the charge screen off through a
 * confirmation dialog. Each test gets a fresh activity from open(). open() grants the overlay
 * permission and writes the stored switch into the shared ScreenSaverPrefs before the activity is
 * created, so what setup() reads is already in place.
 */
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

import com.drarivik.screensavernew.util.ScreenSaverPrefs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/**
 * The settings screen shows the stored switch, keeps the chosen scene, and opens the about page
 * and the privacy page.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenSaverSettingActivityTest {

    /**
     * Builds the activity only after the permission and the preference are set, because the
     * activity reads both while it is created, and the first assertion of each test depends on
     * them.
     */
    private ScreenSaverSettingActivity open() {
        // The switch stays on only while the app may draw over other apps.
        ShadowSettings.setCanDrawOverlays(true);
        Context context = RuntimeEnvironment.getApplication();
        ScreenSaverPrefs.getInstance(context).putBoolean("charge_screen_switch", true);
        // setup() runs the activity through create, start and resume, so its views, listeners and
        // option dialog exist once get() returns; the intent carries from_type 8.
        return Robolectric.buildActivity(ScreenSaverSettingActivity.class,
                new Intent(context, ScreenSaverSettingActivity.class).putExtra("from_type", 8)).setup().get();
    }

    @Test
    public void sceneChoiceIsKept() {
        ScreenSaverSettingActivity activity = open();
        // The switch must show the stored true value before anything is clicked.
        assertTrue(activity.chargeSwitch.isChecked());
        // Clicks the view with id 1 inside the option dialog's content. The next assertion shows
        // that this choice is stored as scene 2, so the view id and the stored number differ.
        activity.optionDialog.getContentView().findViewById(1).performClick();
        Context context = RuntimeEnvironment.getApplication();
        // The default 0 means a click that stores nothing fails here rather than passing by
        // accident.
        assertEquals(2, ScreenSaverPrefs.getInstance(context).getInt("screen_saver_show_scene", 0));
        // The label df must change to string kd at once, without the activity being reopened.
        assertEquals(activity.getString(R.string.kd), ((TextView) activity.findViewById(R.id.df)).getText().toString());
    }

    @Test
    public void rowsOpenAboutAndPrivacyPages() {
        ScreenSaverSettingActivity activity = open();
        // getNextStartedActivity hands back the started intents in order, so this one is the about
        // row's (dr) intent.
        activity.findViewById(R.id.dr).performClick();
        assertEquals(SettingsAboutActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.e1).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.chargemaster.action.LAUNCH_LOCALWEB", web.getAction());
        // The privacy row (e1) sends launch 1 with the local-web action; the tools screen's terms
        // link sends 3 with the same action.
        assertEquals(1, web.getIntExtra("launch", 0));
    }

    @Test
    public void turningOffAsksWhyAndIsKept() {
        ScreenSaverSettingActivity activity = open();
        activity.findViewById(R.id.db).performClick();
        // The thumb slides over before the click is passed on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The confirmation (settingListener) is only on screen once the delayed click has run,
        // which is why the looper is advanced a full second first.
        assertTrue(activity.settingListener.isShowing());
        // x4 in the dialog confirms turning off; idle() then runs the work it posts before the
        // preference is read.
        activity.settingListener.findViewById(R.id.x4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Context context = RuntimeEnvironment.getApplication();
        // The default is true, so only an explicit write of false passes.
        assertFalse(ScreenSaverPrefs.getInstance(context).getBoolean("charge_screen_switch", true));
        assertFalse(activity.chargeSwitch.isChecked());
    }
}
