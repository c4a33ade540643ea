/*
 * Builds the list of installed themes by scanning every app with a launcher activity and asking
 * ThemeDataManager for each package's theme. One shared instance holds the result list and a map
 * from theme key to package name. getInstalledThemes clears and refills both on every call while
 * holding the instance lock. Packages whose meta-data sets IS_LIVE_WALLPAPER to true are left out
 * of the list, but their theme key is still mapped.
 */
package com.drarivik.launcher.theme;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.ixvatra.security.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InstalledThemeLoader {
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile InstalledThemeLoader instance;

    private List<Theme> installedThemes;
    /**
     * Theme key to package name, filled during the scan; a later package with the same key
     * overwrites an earlier one.
     */
    private Map<String, String> keyToPackage;

    private InstalledThemeLoader() {
        this.installedThemes = new ArrayList();
        new ArrayList();
        new ArrayList();
        this.keyToPackage = new HashMap();
    }

    public static InstalledThemeLoader getInstance() {
        if (instance == null) {
            synchronized (InstalledThemeLoader.class) {
                if (instance == null) {
                    instance = new InstalledThemeLoader();
                }
            }
        }
        return instance;
    }

    public final List<Theme> getInstalledThemes() {
        synchronized (this) {
            LocalTheme localTheme;
            PackageInfo packageInfo;
            PackageManager pkgMan = AppContext.getContext().getPackageManager();
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            List<ResolveInfo> resList = pkgMan.queryIntentActivities(intent, 0);
            // Both collections are cleared first, so each call replaces the previous scan rather
            // than adding to it.
            this.keyToPackage.clear();
            this.installedThemes.clear();
            for (int i = 0; i < resList.size(); i++) {
                // A package with several launcher activities appears once per activity, so it is
                // visited that many times.
                String packageName = ((ResolveInfo) resList.get(i)).activityInfo.packageName;
                String themeKey = ThemeDataManager.getThemeKey(packageName);
                if (!TextUtils.isEmpty(themeKey)) {
                    this.keyToPackage.put(themeKey, packageName);
                }
                if (!getMetaBoolean(packageName, "IS_LIVE_WALLPAPER")) {
                    localTheme = ThemeDataManager.loadLocalTheme(packageName);
                    if (localTheme != null) {
                        // A package that cannot be found leaves packageInfo null, so its theme is
                        // still added, just without an install time.
                        try {
                            packageInfo = pkgMan.getPackageInfo(packageName, 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                            packageInfo = null;
                        }
                        if (packageInfo != null) {
                            localTheme.setInstallTimer(packageInfo.firstInstallTime);
                        }
                        this.installedThemes.add(localTheme);
                    }
                }
            }
        }
        return this.installedThemes;
    }

    /**
     * Reads a boolean from the package's manifest meta-data and returns false when the package,
     * its meta-data or the key is missing.
     */
    private static boolean getMetaBoolean(String packageName, String key) {
        PackageManager packageManager = AppContext.getContext().getPackageManager();
        boolean value;
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (info == null || info.metaData == null) {
                value = false;
            } else {
                value = info.metaData.getBoolean(key, false);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            value = false;
        }
        return value;
    }
}
