/*
 * Installs two launchable packages in the shadow package manager, opens the notification settings
 * screen, and checks the order and switch states of its adapter rows. The system messaging package
 * must come before the other app with its switch on, while the other app's switch is off.
 */
package com.drarivik.ss5.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.drarivik.ss5.CoverInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every launchable app gets a row with a switch; apps whose notifications show come first.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenSaverNotificationSettingActivityTest {
    @Test
    public void appsWhoseNotificationsShowComeFirst() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Installed in reverse of the expected order, so the sort is what puts the messaging
        // package first.
        for (String pkg : new String[] {"com.example.game", "com.android.mms"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            // Registers the package so the package manager can look it up.
            shadowOf(pm).installPackage(info);
            ResolveInfo resolve = new ResolveInfo();
            resolve.activityInfo = new ActivityInfo();
            resolve.activityInfo.packageName = pkg;
            resolve.activityInfo.name = pkg + ".Main";
            resolve.activityInfo.applicationInfo = info.applicationInfo;
            // Registered for MAIN with LAUNCHER, so a query for launcher activities returns this
            // app.
            shadowOf(pm).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), resolve);
        }
        ScreenSaverNotificationSettingActivity activity =
                Robolectric.buildActivity(ScreenSaverNotificationSettingActivity.class).setup().get();
        // Read straight from the adapter's list, with no views laid out.
        List<CoverInfo> items = activity.adapter.items;
        // -1 marks a package not found, so the check below fails if either row is missing.
        int mms = -1;
        int game = -1;
        for (int i = 0; i < items.size(); i++) {
            // The rows are matched on primaryText, which this test expects to equal the package
            // name.
            if ("com.android.mms".equals(items.get(i).primaryText)) {
                mms = i;
            } else if ("com.example.game".equals(items.get(i).primaryText)) {
                game = i;
            }
        }
        // Both rows exist, and the messaging row comes first.
        assertTrue(mms >= 0 && game >= 0 && mms < game);
        // The messaging row's switch is on and the other app's switch is off.
        assertTrue(items.get(mms).enabled);
        assertFalse(items.get(game).enabled);
    }
}
