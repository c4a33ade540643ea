/*
 * Drives the launcher's list of installed themes against packages registered through Robolectric's
 * package manager shadow, with themeService bound to the theme manager intent. The @Before starts
 * LauncherMainActivity, changes tab, moves the MePager to item 1 and waits for the ThemeMineList
 * to exist. Each test then waits for the list's asynchronously filled rows. It drives a click by
 * calling onClick with a bare view tagged with a theme. It checks the listing, applying the system
 * theme through the bound service, and starting an installed theme app.
 */
package com.drarivik.launcher.theme;

import static com.drarivik.launcher.LauncherFixtures.await;
import static com.drarivik.launcher.LauncherFixtures.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.launcher.LauncherFixtures;
import com.drarivik.launcher.LauncherMainActivity;
import com.drarivik.launcher.pager.MePager;
import com.telbenex.launcher.theme.ThemeManagerStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InstalledThemeTest {
    static {
        // Reading SERVER forces LauncherFixtures to initialise it before any activity in this
        // class is created.
        LauncherFixtures.SERVER.getHost();
    }

    /**
     * Object returned from bindService for the theme manager intent; the apply test later reads
     * its current theme.
     */
    private final ThemeManagerStandIn themeService = new ThemeManagerStandIn();
    private LauncherMainActivity activity;
    private ThemeMineList mine;

    /**
     * Registers pkg as installed with a single activity, pkg.Main. That activity is resolvable for
     * the plain MAIN/LAUNCHER intent and for one restricted to pkg, so both kinds of query find
     * it. meta becomes the application's metaData and may be null.
     */
    private static void install(Application app, String pkg, Bundle meta) {
        ApplicationInfo appInfo = new ApplicationInfo();
        appInfo.packageName = pkg;
        appInfo.metaData = meta;
        ActivityInfo main = new ActivityInfo();
        main.packageName = pkg;
        main.name = pkg + ".Main";
        main.applicationInfo = appInfo;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = appInfo;
        info.activities = new ActivityInfo[] {main};
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = main;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), resolve);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), resolve);
    }

    @Before
    public void openMyThemes() {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher package gets no metadata; the service binding below is addressed to this
        // package.
        install(app, "com.telbenex.launcher", null);
        Bundle meta = new Bundle();
        // com.theme.neon carries META_THEME_KEY set to "neon", and the list test expects it in the
        // third slot of the first row.
        meta.putString(ThemeDataManager.META_THEME_KEY, "neon");
        install(app, "com.theme.neon", meta);
        // A bindService call with this action and package connects to themeService under the given
        // component name.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("android.service.theme.ManagerService").setPackage("com.telbenex.launcher"),
                new ComponentName("com.telbenex.launcher", "ThemeManagerService"), themeService);
        // setup() runs the activity through create, start and resume before the tab is clicked.
        activity = Robolectric.buildActivity(LauncherMainActivity.class,
                new Intent(app, LauncherMainActivity.class).putExtra("start_from", 1)).setup().get();
        activity.findViewById(R.id.t5).performClick();
        MePager me = find(activity.getWindow().getDecorView(), MePager.class);
        ((ViewPager) me.findViewById(R.id.t9)).setCurrentItem(1);
        await(() -> find(me, ThemeMineList.class) != null);
        mine = find(me, ThemeMineList.class);
    }

    /** The built-in themes and the installed theme app are listed. */
    @Test
    public void listsBuiltInAndInstalledThemes() {
        // Rows fill asynchronously; waiting for thirdTheme ensures the installed package has been
        // merged in, not just the built-in entries in the earlier slots.
        await(() -> mine.rows.size() == 1 && mine.rows.get(0).thirdTheme != null);
        assertTrue(mine.rows.get(0).firstTheme.isDefault());
        assertEquals("com.theme.neon", mine.rows.get(0).thirdTheme.getPackageName());
    }

    /** Applying the system theme goes through the theme app's service and closes with RESULT_OK. */
    @Test
    public void applySystemThemeThroughService() {
        await(() -> mine.rows.size() == 1);
        // onClick receives a bare view whose tag is the theme, so no real tile has to be located.
        android.view.View tile = new android.view.View(activity);
        tile.setTag(mine.systemTheme);
        mine.onClick(tile);
        // Confirming the latest dialog starts the apply; the service state is read only after the
        // activity is finishing.
        ShadowDialog.getLatestDialog().findViewById(R.id.j1).performClick();
        await(() -> activity.isFinishing());
        assertEquals("SYSTEM", themeService.getCurrentTheme());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Besides the result code, a broadcast with the wallpaper-set action must have been sent.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.drarivik.launcher.ACTION_WALLPAPER_SET_SUCCESS".equals(i.getAction())));
    }

    /** An installed theme app is opened with the launcher's extras. */
    @Test
    public void installedThemeIsStarted() {
        await(() -> mine.rows.size() == 1 && mine.rows.get(0).thirdTheme != null);
        android.view.View tile = new android.view.View(activity);
        tile.setTag(mine.rows.get(0).thirdTheme);
        // Runs main-looper tasks posted up to two seconds ahead, so delayed work from setup is
        // done before the click.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        mine.onClick(tile);
        // The started intent must name neon's Main activity and carry from_cml_theme as true.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.theme.neon.Main", started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("from_cml_theme", false));
    }
}
