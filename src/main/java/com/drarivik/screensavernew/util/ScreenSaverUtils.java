/*
 * Collects the static checks and actions the screen saver consults before and while it shows.
 * Lock-screen and home-app detection use system services, secure settings and reflection, and
 * exclude-list checks match package names against strings from DependenceHolder. Feature switches
 * come from cloud config through DependenceHolder or CloudConfigReader. The permission-guide
 * checks combine live permission state with counters and timestamps in ScreenSaverPrefs, whose
 * increase methods write the same count keys. isScreenSaverShowing picks the ScreenSaver4Activity
 * or SS5 cover path by SSLaunchDispatcher's type, while closeScreenSaver signals both.
 */
package com.drarivik.screensavernew.util;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.alterel.AppInitializer;
import com.alterel.theme.lockscreen.chargemaster.R;
import com.dalnevex.CloudConfigReader;
import com.drarivik.notificationlib.notificationhelper.NotificationAccessUtils;
import com.drarivik.screensavernew4.ScreenSaver4Activity;
import com.drarivik.screensavershared.appmonitor.UsageAccessHelper;
import com.drarivik.screensavershared.base.event.ScreenSaverCloseEvent;
import com.drarivik.screensavershared.base.launcher.SS5Launcher;
import com.drarivik.screensavershared.base.launcher.SSLaunchDispatcher;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.drarivik.screensavershared.dependence.ScreenSaverSharedCache;
import com.drarivik.ss5.CoverStatus;
import com.ixvatra.security.AppContext;
import com.talvelor.util.ChargeMasterPrefs;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public final class ScreenSaverUtils {
    public static long lastCheckTime = 0;
    public static boolean flagOne = false;
    public static boolean flagTwo = false;
    /** Set when a launcher skips the screen saver because another app is in front. */
    public static boolean blockedByForegroundApp = false;
    public static boolean skippedForForegroundApp = false;
    /** Set when the SIM's country code changes. */
    public static boolean mccChanged = false;

    static {
        new ArrayList<String>();
    }

    /**
     * Looks up StatusBarManager by name and calls its hidden collapse method by reflection:
     * "collapse" up to API 16, "collapsePanels" after that. Any failure, including a missing
     * method or a denied call, is only printed.
     */
    public static void collapseStatusBar(Context context) {
        try {
            Object statusBarManager = context.getSystemService("statusbar");
            Class<?> statusBarManager2 = Class.forName("android.app.StatusBarManager");
            if (Build.VERSION.SDK_INT <= 16) {
                statusBarManager2.getMethod("collapse").invoke(statusBarManager);
            } else {
                Method collapse = statusBarManager2.getMethod("collapsePanels");
                collapse.setAccessible(true);
                collapse.invoke(statusBarManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the foreground package is one of the installed home-screen apps, or when its name
     * contains the fixed locker package string. An empty or null top package gives false.
     */
    public static boolean isLauncherActive(final Context ctx) {
        String topPackage = DependenceHolder.instance.getTopPackageName();
        if (!TextUtils.isEmpty(topPackage)) {
            List<String> list = getHomePackageNames(ctx);
            if (list.contains(topPackage) || topPackage.contains("com.cmcm.locker")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks PackageManager for every default-capable ACTION_MAIN/CATEGORY_HOME activity. It never
     * returns null: on an exception it returns whatever was collected, possibly an empty list.
     */
    public static List<String> getHomePackageNames(Context ctx) { // package names of all the launcher suppliers
        List<String> list = new ArrayList<>();
        try {
            final PackageManager pm = ctx.getPackageManager();
            final Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            final List<ResolveInfo> finaList = pm.queryIntentActivities(
                    intent, PackageManager.MATCH_DEFAULT_ONLY);

            for (final ResolveInfo resolveInfo : finaList) {
                list.add(resolveInfo.activityInfo.packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * @param context Context
     * @return true : lockscreen active (need verify password), false : lockscreen non-active
     */
    public static boolean isLockScreenActive(Context context) {
        try {
            final KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // Both conditions must hold: some secure lock is configured and the keyguard currently
            // restricts input. Any Throwable, including a null service, gives false.
            if (hasLockScreenPassword(context) && km.inKeyguardRestrictedInputMode()) {
                return true;
            }
        } catch (Throwable ign) {
            // not worry
        }
        return false;
    }

    public static boolean hasLockScreenPassword(Context context) {
        // The checks short-circuit in order: password quality, then the pattern setting, then
        // KeyguardManager.isKeyguardSecure.
        return hasSecureLockPassword(context) || hasPatternLock(context) || hasKeyguardSecure(context);
    }

    /**
     * @return lock password type code, 7 when unknown
     */
    public static int getLockPasswordType(final Context context) {
        // Codes returned: 2 for pattern or something-quality, 3 for numeric, 5 for alphabetic,
        // alphanumeric or complex, 4 for weak biometric, 6 for its one raw value, and 1 for an
        // unclassified mode while the keyguard restricts input. Anything else, or any exception,
        // gives 7.
        final int TYPE_UNKNOWN = 7;
        try {
            // Pattern lock is tested before the password setting, so a device with the pattern
            // setting on reports 2 whatever password_type holds.
            if (hasPatternLock(context)) {
                return 2;
            }
            // lockscreen.password_type values
            int mode = (int) Settings.Secure.getLong(context.getContentResolver(), "lockscreen.password_type", 0);
            switch (mode) {
                case DevicePolicyManager.PASSWORD_QUALITY_NUMERIC:
                    return 3;

                case 36864:
                case DevicePolicyManager.PASSWORD_QUALITY_SOMETHING:
                    return 2;

                case DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC:
                case DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC:
                case DevicePolicyManager.PASSWORD_QUALITY_COMPLEX:
                    return 5;

                case 397312:
                    return 6;

                case DevicePolicyManager.PASSWORD_QUALITY_BIOMETRIC_WEAK:
                    return 4;

                case DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED:
                default:
                    final KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                    // check mode
                    if (km.inKeyguardRestrictedInputMode()) {
                        return 1;
                    }
                    break;
            }
        } catch (Exception ign) {
        }
        return TYPE_UNKNOWN;
    }

    /**
     * Calls isKeyguardSecure through reflection, and only on API 16 and above. A null result or
     * any exception leaves false.
     */
    private static boolean hasKeyguardSecure(Context context) {
        boolean result = false;
        //KeyguardManager#isKeyguardSecure() requires [API 16+]
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                Method method = km.getClass().getMethod("isKeyguardSecure");
                Boolean obj = (Boolean) method.invoke(km);
                if (null != obj) {
                    result = obj.booleanValue();
                }
            } catch (Exception ign) {
                // ignores
            }
        }
        return result;
    }

    private static boolean hasPatternLock(Context context) {
        try {
            // The single-argument getInt throws SettingNotFoundException when the key is absent;
            // that and any other exception give false.
            int val = Settings.System.getInt(context.getContentResolver(), "lock_pattern_autolock");
            return val != 0;
        } catch (Settings.SettingNotFoundException | SecurityException e) {
        } catch (Exception e) {
        }
        return false;
    }

    private static boolean hasSecureLockPassword(Context context) {
        try {
            long mode = Settings.Secure.getLong(context.getContentResolver(), "lockscreen.password_type", 0);
            // Only the numeric, alphabetic and alphanumeric qualities count here; complex and the
            // other qualities return false.
            return mode == DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC ||
                    mode == DevicePolicyManager.PASSWORD_QUALITY_NUMERIC ||
                    mode == DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC;
        } catch (SecurityException e) {
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * An empty or null package gives false, and an empty exclude list accepts every package.
     * Otherwise this is a substring test on the raw list with the package trimmed, so a prefix
     * also matches: package "com.a.b" is found in the list "com.a.bc".
     */
    public static boolean isInWhitelist(String packageName) {
        // 如果不在对应地区的名单地，就一律赞同展示
        if (!TextUtils.isEmpty(packageName)) {
            String specialList = DependenceHolder.instance.getOtherAppsExcludeList();
            if (TextUtils.isEmpty(specialList)) {
                return true;
            } else {
                if (specialList.contains(packageName.trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    // if package in the region list
    public static boolean isPackageListed(String packageName) {
        // 如果不在对应地区的名单地，就一律赞同展示
        if (!TextUtils.isEmpty(packageName)) {
            String specialList = "";
            if (!TextUtils.isEmpty(specialList)) {
                if ((specialList).contains(packageName.trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same rules as isInWhitelist, applied to the app-page exclude list.
     */
    public static boolean isInOtherList(String appPackages) {
        // 如果不在对应地区的名单地，就一律赞同展示
        if (!TextUtils.isEmpty(appPackages)) {
            String specialList = DependenceHolder.instance.getAppPageExcludeList();

            if (TextUtils.isEmpty(specialList)) {
                return true;
            } else {
                if (specialList.contains(appPackages.trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean alwaysTrue() {
        return true;
    }

    public static boolean isNotSupported() {
        return false;
    }

    public static boolean isUnsupportedFeature() {
        return false;
    }

    /**
     * Type 1 means the ScreenSaver4Activity screen, checked by its resumed state; every other type
     * is judged by CoverStatus.
     */
    public static boolean isScreenSaverShowing() {
        boolean result = false;
        int type = SSLaunchDispatcher.getInstance().getType();
        if (type == 1) {
            result = ScreenSaver4Activity.isActivityResumed();
        } else {
            result = CoverStatus.isShowing();
        }
        return result;
    }


    public static boolean shouldLoadMoreAd() {
        Log.i("screen_saver", "isMessageFlowNeedLoadMoreAd = false");
        return false;
    }

    public static void doNothing() {
    }

    public static int getDefaultLoadType() {
        return 3;
    }

    public static boolean shouldShowGuide() {
        boolean result = false;
        // Cloud value: 1 never shows the guide, 2 shows it only when isToday, 3 only when not
        // isToday, and 4 or any other value always shows it.
        int configVal = DependenceHolder.instance.getCloudInt("ss_guide_control_section", "ss_guide_control_subkey", 4);

        final long now = System.currentTimeMillis();
        TimeZone TIME_ZONE = TimeZone.getTimeZone("GMT+8");
        Calendar first = Calendar.getInstance(TIME_ZONE);
        // The reference day is new Date(0). Both instants are truncated to midnight in GMT+8 and
        // dayDiff counts whole 86 400 000 ms days between them. isToday holds only when dayDiff is
        // exactly 0.
        first.setTime(new Date(0));
        Calendar today = Calendar.getInstance(TIME_ZONE);
        today.setTime(new Date(now));
        Calendar firstMidnight, todayMidnight;

        firstMidnight = Calendar.getInstance(TIME_ZONE);
        firstMidnight.set(first.get(Calendar.YEAR), first.get(Calendar.MONTH), first.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        long ts_f = firstMidnight.getTimeInMillis();
        todayMidnight = Calendar.getInstance(TIME_ZONE);
        todayMidnight.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        long ts_t = todayMidnight.getTimeInMillis();

        int dayDiff = (int) ((ts_t - ts_f) / 86400000);
        boolean isToday = dayDiff >= 0 && dayDiff <= 0;


        switch (configVal) {
            case 1:
                result = false;
                break;
            case 2:
                result = isToday;
                break;
            case 3:
                if (!isToday) {
                    result = true;
                }
                break;
            case 4:
                result = true;
                break;
            default:
                result = true;
                break;
        }
        return result;
    }


    public static boolean shouldShowPermissionGuide() {
        boolean result = false;

        // The four checks short-circuit in order, so once the welcome card is pending the
        // permission checks are not evaluated.
        if (ScreenSaverUtils.shouldShowWelcomeCard()
                || ScreenSaverUtils.shouldShowUsageGuide(AppInitializer.getContext())
                || ScreenSaverUtils.shouldShowNotificationGuide(AppInitializer.getContext())
                || ScreenSaverUtils.shouldShowOverChargeGuide(AppInitializer.getContext())) {
            result = true;
        }

        return result;
    }

    public static boolean shouldShowWelcomeCard() {
        boolean result = ScreenSaverPrefs.getInstance(AppInitializer.getContext()).getBoolean("ss_need_show_welcome_card", false);
        return result;
    }


    /**
     * The do-while(false) block lets each failed condition break out with result false. The guide
     * is skipped when the reminder is on, when a close time was ever stored, or after 3 shows.
     * Otherwise it shows again only after count times 12 hours since the last show time: count 0
     * shows at once, count 1 waits 12 h, count 2 waits 24 h.
     */
    public static boolean shouldShowOverChargeGuide(Context context) {
        boolean result = false;
        do {
            //开关没有打开，才走提示逻辑
            if (ScreenSaverPrefs.getInstance(context).isOverChargingReminderOn()) {
                break;
            }
            long timeMillis = ScreenSaverPrefs.getInstance(context).getLong("ss_over_charge_close_time", 0);
            if (timeMillis > 0) {
                break;
            }

            int count = ScreenSaverPrefs.getInstance(context).getInt("ss_over_charge_guide_count", 0);
            if (count >= 3) {
                break;
            }
            long time = ScreenSaverPrefs.getInstance(context).getLong("ss_over_charge_guide_show_time", 0);
            if ((System.currentTimeMillis() - time) < count * 3600000L * 12) {
                break;
            }
            result = true;
        } while (false);
        return result;
    }

    public static boolean shouldShowUsageGuide(Context context) {
        boolean result = false;
        do {
            //没有使用权限界面，不走这个逻辑
            if (!UsageAccessHelper.hasUsageAccessActivity(context)) {
                break;
            }
            if (UsageAccessHelper.hasUsageStatsPermission()) {
                break;
            }
            int count = ScreenSaverPrefs.getInstance(context).getInt("ss_usage_permission_guide_count", 0);
            if (count >= 3) {
                break;
            }
            long time = ScreenSaverPrefs.getInstance(context).getLong("ss_usage_permission_guide_show_time", 0);
            if ((System.currentTimeMillis() - time) < count * 3600000L * 12) {
                break;
            }
            result = true;
        } while (false);
        return result;
    }


    public static boolean shouldShowNotificationGuide(Context context) {
        boolean result = false;
        do {
            int sdkVersion = Build.VERSION.SDK_INT;
            // Notification listener access starts at API 18, so older devices never get this
            // guide; past that point it uses the same 3-show cap and 12-hour steps.
            if (sdkVersion < 18) {
                break;
            }
            if (NotificationAccessUtils.isNotificationEnabled(context)) {
                break;
            }
            int count = ScreenSaverPrefs.getInstance(context).getInt("ss_noti_permission_guide_count", 0);
            if (count >= 3) {
                break;
            }
            long time = ScreenSaverPrefs.getInstance(context).getLong("ss_noti_permission_guide_show_time", 0);
            if ((System.currentTimeMillis() - time) < count * 3600000L * 12) {
                break;
            }
            result = true;

        } while (false);

        return result;
    }

    public static boolean isBackKeyEnabled() {
        // Defaults to enabled when the cloud config has no value.
        boolean result = DependenceHolder.instance.getCloudBoolean("ss_user_key_section", "ss_back_key_switch", true);
        return result;
    }


    public static boolean isDisabledFeature() {
        boolean result = false;
        return result;
    }

    /**
     * Reports the close event first, then sends the same code 6 to both the ScreenSaver4Activity
     * path and the SS5 launcher, whichever one is showing.
     */
    public static void closeScreenSaver() {
        Log.d("screen_saver", "ScreenSaverUtils closeScreenSaver");
        ScreenSaverReporter.report(new ScreenSaverCloseEvent());
        ScreenSaver4Activity.finishScreenSaver(6);
        SS5Launcher.getInstance().dispatchEvent(6, null);
    }

    public static boolean isActiveOff() {
        boolean result = false;
        // Any non-zero stored disabled time counts as active off.
        long disabledTime = ChargeMasterPrefs.getInstance().getDisabledTime();
        if (disabledTime != 0) {
            Log.w("screen_saver", "Active Off");
            result = true;
        }
        return result;
    }

    public static boolean isScreenSaverAllowed() {
        boolean result = true;
        // Blocks the screen saver only when accessibility is off and the configured load type is
        // 2; every other combination allows it.
        if (!DependenceHolder.instance.isAccessibilityEnabled()) { // accessibility is not open
            if (SSLaunchDispatcher.getInstance().loadTypeFromConfig() == 2) {
                result = false;
            }
        }
        return result;
    }

    public static boolean shouldShowWelcomeView() {
        int def = 1;
        // Defaults to 1, and only a cloud value of exactly 2 hides the welcome view.
        int val = CloudConfigReader.getInt("ss_show_welcome_view_section", "ss_should_show_welcome_view", def);
        if (val == 2) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isTimePartStyle() {
        // The default of 2 makes this false unless the cloud config sets 1.
        return CloudConfigReader.getInt("ss_time_part_style_section", "ss_time_part_style", 2) == 1;
    }

    /**
     * Requires the storage permissions on API 23+ and a positive launcher load value.
     */
    public static boolean hasStorageAccess() {
        boolean canHasBattery = true;
        int sdkInt = Build.VERSION.SDK_INT;
        // Below API 23 the permissions are granted at install time, so only the launcher-load
        // value decides there.
        if (sdkInt >= Build.VERSION_CODES.M) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(AppInitializer.getContext(), "android.permission.READ_EXTERNAL_STORAGE")
                    != PackageManager.PERMISSION_GRANTED
                    || android.support.v4.content.ContextCompat.checkSelfPermission(AppInitializer.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")
                    != PackageManager.PERMISSION_GRANTED) {
                canHasBattery = false;
            }
        }

        // Checked even when the permissions are granted; a value of 0 or less always gives false.
        if (ScreenSaverSharedCache.getIsLauncherLoad() <= 0) {
            canHasBattery = false;
        }
        return canHasBattery;
    }

    /**
     * Turns a number of seconds into hour, minute and second parts, each followed by its string
     * resource suffix. A part that is 0 is left out, and a space goes only between parts that are
     * present. For example, 3725 gives hours 1, remainder 125, minutes 2 and seconds 5, so
     * "1"+hh+" 2"+hi+" 5"+hj. Zero or a negative input gives "".
     */
    public static String formatDuration(final int time) {
        final Context context = AppContext.getContext();
        final int hours = time / 3600;
        final int minutesOfTime = time % 3600;
        final int minutes = minutesOfTime / 60;
        final int seconds = minutesOfTime % 60;

        String text = "";

        if (hours > 0) {
            text += String.valueOf(hours) + context.getResources().getString(R.string.hh);
        }

        if (minutes > 0) {
            if (hours > 0) {
                text += " ";
            }
            text += String.valueOf(minutes) + context.getResources().getString(R.string.hi);
        }

        if (seconds > 0) {
            if (hours > 0 || minutes > 0) {
                text += " ";
            }
            text += String.valueOf(seconds) + context.getResources().getString(R.string.hj);
        }

        return text;
    }


}
