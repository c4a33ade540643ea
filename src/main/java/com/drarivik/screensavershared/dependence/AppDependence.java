/*
 * Implements ScreenSaverDependence for the host app, so the screen saver code reaches app services
 * through one object. Every call gets the application context from AppInitializer.getContext(), so
 * that must already be set up. Preferences go through the ScreenSaverPrefs singleton, and cloud
 * values go through ModuleCloudConfig. Notification work takes one of two paths: the app's own
 * listener service when notification access is enabled in settings, and otherwise a
 * content-provider bridge that is queried with named methods and Bundle parameters.
 * requestNotificationList hands the fetch to NotificationListTask, which calls back with the
 * result of getAllNotifications, and the private reflection helpers read or clear two
 * InputMethodManager fields.
 */
package com.drarivik.screensavershared.dependence;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import client.core.CoreEventDispatcher;
import client.core.model.Event;

import com.alterel.AppInitializer;
import com.alterel.base.util.concurrent.BackgroundThread;
import com.alterel.notification.NotificationFilter;
import com.alterel.permission.popup.PopWindowManager;
import com.alterel.screensaver.ScreenSaverEntry;
import com.alterel.screensaver.bridge.NotificationBridge;
import com.alterel.screensaver.bridge.TopAppInfo;
import com.alterel.util.DeviceStateUtils;
import com.alterel.util.KeyguardUtils;
import com.alterel.util.OverlayPermissionUtils;
import com.alterel.util.PermissionStateUtils;
import com.alterel.util.PopViewUtils;
import com.cmcm.common.kinfoc.KInfocClient;
import com.dalnevex.ModuleCloudConfig;
import com.drarivik.notificationlib.notificationhelper.NotificationAccessUtils;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.screensavernew3.feed.notification.NotificationLightManager;
import com.drarivik.screensavernew3.feed.notification.NotificationListenerHolder;
import com.drarivik.screensavernew3.feed.notification.NotificationsListener;
import com.drarivik.screensavernotify.NotificationData;
import com.drarivik.screensavernotify.NotificationListener;
import com.drarivik.screensavershared.appmonitor.ForegroundAppHelper;
import com.drarivik.screensavershared.base.StringBufferHolder;
import com.drarivik.screensavershared.base.event.ScreenLockerWeatherCloseEvent;
import com.drarivik.screensavershared.base.event.ScreenSaverCloseEvent;
import com.talvelor.util.AppUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class AppDependence implements ScreenSaverDependence {

    static {
        new WeakReference<>(null);
    }

    /**
     * Hands the interval straight to ScreenSaverEntry together with the application context; no
     * check is made here on its value.
     */
    @Override
    public final void startScreenSaverForCharge(int minimalInterval)
    {
        ScreenSaverEntry.startScreenSaverForCharge(AppInitializer.getContext(), minimalInterval);
    }

    /**
     * Returns the package name of the running app itself, not of whatever app is in the
     * foreground.
     */
    @Override
    public final String getPackageName3()
    {
        return AppInitializer.getContext().getPackageName();
    }

    /**
     * Reads the user switch from preferences; it is false until the key has been written.
     */
    @Override
    public final boolean isChargeScreenSwitchOn()
    {
        return ScreenSaverPrefs.getInstance(AppInitializer.getContext()).getBoolean("charge_screen_switch", false);
    }

    @Override
    public final void enableChargeScreen()
    {
        ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(AppInitializer.getContext());
        // Set chargeScreenEnabled
        prefs.setChargeScreenEnabled(true);
        // Set charge_screen_state_on
        prefs.putBoolean("charge_screen_state_on", true);
        // Notify receivers inside this package
        Intent intent = new Intent("screen_saver_state_changed");
        intent.putExtra("type", 1);
        intent.setPackage(AppInitializer.getContext().getPackageName());
        AppInitializer.getContext().sendBroadcast(intent);

        // The message-notify and auto-light switches are turned on only when the app already holds
        // notification access; without access they keep whatever value they had.
        if (NotificationAccessUtils.isNotificationEnabled(AppInitializer.getContext())) {
            prefs = ScreenSaverPrefs.getInstance(AppInitializer.getContext());
            prefs.putBoolean("charge_screen_message_notify_switch", true);
            prefs.putBoolean("charge_screen_message_auto_light_switch", true);
        }
    }

    /**
     * Reports the static ScreenSaverEntry.initialized flag rather than any user preference;
     * ChargeFeatureHelper.isChargeSupported reads it through DependenceHolder.
     */
    @Override
    public final boolean isChargeFeatureOn()
    {
        return ScreenSaverEntry.initialized;
    }

    @Override
    public final Context getContext()
    {
        return AppInitializer.getContext();
    }

    /**
     * The typed getters and setters below all address the same ScreenSaverPrefs store. A key
     * written here is therefore also what the fixed-key methods further down read; for example,
     * setPromoteInterval writes promote_interval through setIntPref.
     */
    @Override
    public final void setIntPref(String key, int value)
    {
        ScreenSaverPrefs.getInstance(AppInitializer.getContext()).putInt(key, value);
    }

    @Override
    public final int getIntPref(String key, int defaultValue)
    {
        return ScreenSaverPrefs.getInstance(AppInitializer.getContext()).getInt(key, defaultValue);
    }

    @Override
    public final void setLongPref(String key, long value) {
        ScreenSaverPrefs.getInstance(AppInitializer.getContext()).putLong(key, value);
    }

    @Override
    public final long getLongPref(String key, long defaultValue) {
        return ScreenSaverPrefs.getInstance(AppInitializer.getContext()).getLong(key, defaultValue);
    }

    @Override
    public final void setStringPref(String key, String value) {
        ScreenSaverPrefs.getInstance(AppInitializer.getContext()).putString(key, value);
    }

    @Override
    public final String getStringPref(String key, String defaultValue) {
        return ScreenSaverPrefs.getInstance(AppInitializer.getContext()).getString(key, defaultValue);
    }

    @Override
    public final void setBoolPref(String key, boolean value) {
        ScreenSaverPrefs.getInstance(AppInitializer.getContext()).putBoolean(key, value);
    }

    @Override
    public final boolean getBoolPref(String key, boolean defaultValue) {
        return ScreenSaverPrefs.getInstance(AppInitializer.getContext()).getBoolean(key, defaultValue);
    }

    @Override
    public final String getPriorityJson() {
        // Returns a literal JSON document with a version field and, under detail, three ordered
        // package-name lists keyed guide_prority, show_prority and locker_priority; nothing is
        // read from preferences or the cloud.
        return "{\n    \"version\":\"20171204.1\",\n    \"detail\":{\n        \"guide_prority\":[\n            \"com.cmcm.locker\",\n            \"com.alterel.theme.lockscreen.chargemaster\",\n            \"com.mobilesrepublic.appy\",\n            \"com.cmcm.indianews_us\",\n            \"com.alterel.mguard\",\n            \"com.alterel.mguard_x86\",\n            \"com.alterel.mguard_cn\",\n            \"com.alterel.security\",\n            \"com.cmsecurity.free\",\n            \"com.alterel.security_cn\",\n            \"com.drarivik.kbatterydoctor_en\",\n            \"com.drarivik.kbatterydoctor\",\n            \"com.telbenex.launcher\",\n            \"com.boostcharge.standard\",\n            \"com.boostcharge.standard.nongp\",\n            \"com.boostcharge.standard.launcher\",\n            \"com.boostcharge.standard.launcher.nongp\",\n            \"com.boostcharge.samsung\",\n            \"com.cmcm.lite\",\n            \"com.roidapp.photogrid\"\n        ],\n        \"show_prority\":[\n            \"com.cmcm.locker\",\n            \"com.alterel.theme.lockscreen.chargemaster\",\n            \"com.mobilesrepublic.appy\",\n            \"com.cmcm.indianews_us\",\n            \"com.alterel.mguard\",\n            \"com.alterel.mguard_x86\",\n            \"com.alterel.mguard_cn\",\n            \"com.alterel.security\",\n            \"com.cmsecurity.free\",\n            \"com.alterel.security_cn\",\n            \"com.drarivik.kbatterydoctor_en\",\n            \"com.drarivik.kbatterydoctor\",\n            \"com.telbenex.launcher\",\n            \"com.boostcharge.standard\",\n            \"com.boostcharge.standard.nongp\",\n            \"com.boostcharge.standard.launcher\",\n            \"com.boostcharge.standard.launcher.nongp\",\n            \"com.boostcharge.samsung\",\n            \"com.cmcm.lite\",\n            \"com.roidapp.photogrid\"\n        ],\n        \"locker_priority\":[\n            \"com.cmcm.locker\",\n            \"com.alterel.theme.lockscreen.chargemaster\",\n            \"com.mobilesrepublic.appy\",\n            \"com.alterel.security\",\n            \"com.alterel.security_cn\",\n            \"com.alterel.mguard\",\n            \"com.alterel.mguard_cn\",\n            \"com.drarivik.kbatterydoctor_en\",\n            \"com.drarivik.kbatterydoctor\",\n            \"com.cmcm.lite\"\n        ]\n    }\n}\n";
    }

    @Override
    public final void reportEvent(String taskId, HashMap<String, String> map, boolean instant) {
        // Nothing is recorded for an empty or null task id or for an empty or null map, so the
        // trailing-separator removal below always has at least one pair to work on.
        if (TextUtils.isEmpty(taskId) || map == null || map.isEmpty()) {
            return;
        }
        Set<HashMap.Entry<String, String>> entrySets = map.entrySet();
        // Builds a query-style string: {a=1, b=2} first becomes a=1&b=2& and the last '&' is then
        // cut off, giving a=1&b=2. Pair order follows HashMap iteration, not insertion order.
        StringBuilder builder = new StringBuilder();
        for (final HashMap.Entry<String, String> entry : entrySets)
        {
            builder.append(entry.getKey());
            builder.append('=');
            builder.append(entry.getValue());
            builder.append("&");
        }
        final int length = builder.length();
        if (length > 0)
        {
           builder.deleteCharAt(length - 1);
        }
        // Either branch passes the instant flag on unchanged as the third argument of recordData.
        if (instant)
        {
            KInfocClient.getInstance().recordData(taskId, builder.toString(), true);
        }
        else
        {
            KInfocClient.getInstance().recordData(taskId, builder.toString(), false);
        }
    }

    @Override
    public final String getVersionName() {
        final String packageName = AppInitializer.getContext().getPackageName();
        final PackageManager packageManager = AppInitializer.getContext().getPackageManager();
        // Looks up this app's own PackageInfo; if the package manager cannot find it, the stack
        // trace is printed and null is returned instead of a name.
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return null == packageInfo ? null : packageInfo.versionName;
    }

    @Override
    public final int getVersionCode() {
        final String packageName = AppInitializer.getContext().getPackageName();
        final PackageManager packageManager = AppInitializer.getContext().getPackageManager();
        // Uses the same lookup as getVersionName; a failed lookup yields 0.
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null == packageInfo ? 0 : packageInfo.versionCode;
    }

    @Override
    public final boolean isPermissionGranted() {
        return PermissionStateUtils.isPermissionGranted(AppInitializer.getContext());
    }

    @Override
    public final int getCloudInt(String section, String field, int defaultValue) {
        // Cloud reads delegate to ModuleCloudConfig by section and field and pass the caller's
        // default as the fallback, except in the two long getters, where the fallback is fixed
        // here.
        return ModuleCloudConfig.getInt(section, field, defaultValue);
    }

    @Override
    public final long getCloudLong(String section, String field) {
        // The fallback here is fixed at -999; the caller cannot supply one.
        return ModuleCloudConfig.getLong(section, field, -999L);
    }

    @Override
    public final String getCloudString(String section, String field, String defaultValue)
    {
        return ModuleCloudConfig.getString(section, field, defaultValue);
    }

    @Override
    public final boolean getCloudBoolean(String section, String field, boolean defaultValue)
    {
        return ModuleCloudConfig.getBoolean(section, field, defaultValue);
    }

    @Override
    public final int getCloudIntAlt(String section, String field, int defaultValue) {
        // This is the same call as getCloudInt, and getCloudStringAlt likewise matches
        // getCloudString; the pairs differ only in name.
        return ModuleCloudConfig.getInt(section, field, defaultValue);
    }

    @Override
    public final long getCloudLongAlt(String section, String field) {
        // Unlike getCloudLong, this variant falls back to 2000.
        return ModuleCloudConfig.getLong(section, field, 2000L);
    }

    @Override
    public final String getCloudStringAlt(String section, String field, String defaultValue)
    {
        return ModuleCloudConfig.getString(section, field, defaultValue);
    }

    @Override
    public final void postCloseEvent(final Object obj) {
        // Only a ScreenSaverCloseEvent has an effect: it is turned into a
        // ScreenLockerWeatherCloseEvent carrying the current ScreenSaverEntry.lockModel, which
        // goes out through CoreEventDispatcher. Any other object, including null, is ignored.
        if (obj instanceof ScreenSaverCloseEvent)
        {
            final ScreenLockerWeatherCloseEvent weatherClsoe = new ScreenLockerWeatherCloseEvent();
            weatherClsoe.lockModel = ScreenSaverEntry.lockModel;
            CoreEventDispatcher.getInstance().dispatch(weatherClsoe);
        }
    }

    @Override
    public final boolean isDeviceSupported(Context context) {
        return KeyguardUtils.isSupported(null);
    }

    @Override
    public final String getDefaultLabel() {
        return "";
    }

    @Override
    public final String getTopPackageName() {
        String packageName = "";
        // The foreground component from ForegroundAppHelper wins. Only when it is null does the
        // NotificationBridge's top-app record supply the package, and the empty string is returned
        // when neither source has one.
        final ComponentName componentName = ForegroundAppHelper.getForegroundComponent(AppInitializer.getContext());
        if (componentName != null) {
            packageName = componentName.getPackageName();
        } else {
            final TopAppInfo topAppInfo = NotificationBridge.getInstance().getTopApp();
            if (topAppInfo != null) {
                packageName = topAppInfo.packageName;
            }
        }
        return packageName;
    }

    @Override
    public final String getTopClassName() {
        String className = "";
        // Uses the same two-source lookup as getTopPackageName, but the bridge fallback reads
        // TopAppInfo.componentName as the class name; the result is empty when neither source has
        // a value.
        final ComponentName componentName = ForegroundAppHelper.getForegroundComponent(AppInitializer.getContext());
        if (componentName != null) {
            className = componentName.getClassName();
        } else {
            final TopAppInfo topAppInfo = NotificationBridge.getInstance().getTopApp();
            if (topAppInfo != null) {
                className = topAppInfo.componentName;
            }
        }
        return className;
    }

    @Override
    public final boolean isShowOnOtherAppsEnabled() {
        // The three show-on switches fall back to true and the two exclude lists to an empty
        // string when the cloud has no value.
        return ModuleCloudConfig.getBoolean("cmc_ss_is_show_on_other_apps", "switch", true);
    }

    @Override
    public final String getOtherAppsExcludeList() {
        return ModuleCloudConfig.getString("cmc_ss_is_show_on_other_apps",
                "ss_not_show_app_list", "");
    }

    @Override
    public final boolean isShowOnGameEnabled() {
        return ModuleCloudConfig.getBoolean("cmc_ss_is_show_on_game", "switch", true);
    }

    @Override
    public final boolean isShowOnAppPageEnabled() {
        return ModuleCloudConfig.getBoolean("cmc_ss_is_show_on_app_page", "switch", true);
    }

    @Override
    public final String getAppPageExcludeList() {
        return ModuleCloudConfig.getString("cmc_ss_is_show_on_app_page",
                "ss_not_show_app_page_list", "");
    }

    @Override
    public final void setScreenAdIgnoreTime(long param) {
        ScreenSaverPrefs.getInstance(AppInitializer.getContext()).putLong("ss4_screen_ad_ignore_time", param);
    }

    @Override
    public final int getChargeFirstEnableVersion() {
        ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(AppInitializer.getContext());
        // -1 when never set
        return prefs.getInt("charge_screen_first_enable_version", -1);
    }

    @Override
    public final boolean updateDeselectList(List<String> packages) {
        // Compares the caller's list with the stored notification list, then overwrites the
        // caller's list with the stored one. packages is therefore both input and output and must
        // be mutable.
        boolean changed = false;
        ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(AppInitializer.getContext());
        List<String> _oldNotifications = prefs.getNotificationList();
        int newSize = packages.size();
        int oldSize = _oldNotifications.size();

        // A single entry equal to empty is a sentinel that never counts as a change. Otherwise a
        // size difference or any position-by-position mismatch counts, so order matters. Example:
        // packages [a, b] against stored [a, c] returns true and leaves packages as [a, c];
        // packages [empty] against stored [] returns false and leaves packages empty. An empty
        // packages list never reaches get(0), because newSize != 1 is tested first.
        if (newSize != 1 || !"empty".equals(packages.get(0))) {
            if (newSize != oldSize) {
                changed = true;
            } else if (newSize > 0) {
                for (int i = 0; i < newSize; i++) {
                    if (packages.get(i).compareTo(_oldNotifications.get(i)) != 0) {
                        changed = true;
                        break;
                    }
                }
            }
        }

        // This runs whatever the comparison found, so the caller always leaves with a copy of the
        // stored list.
        packages.clear();
        if (oldSize > 0) {
            packages.addAll(_oldNotifications);
        }
        return changed;
    }

    @Override
    public final void hidePermissionPopup() {
        // clearPending reuses this method, so both dismiss every window that PopWindowManager
        // tracks.
        PopWindowManager.getInstance().removeAll();
    }

    @Override
    public final void enableNotifySwitch() {
        ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(AppInitializer.getContext());
        // Writes the same key that enableChargeScreen sets when notification access is granted;
        // isNotifySwitchOn reads it with a default of false.
        prefs.putBoolean("charge_screen_message_notify_switch", true);
    }

    @Override
    public final boolean isNotifySwitchOn() {
        ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(AppInitializer.getContext());
        return prefs.getBoolean("charge_screen_message_notify_switch", false);
    }

    @Override
    public final boolean isDeviceLocked() {
        return DeviceStateUtils.isDeviceLocked();
    }

    @Override
    public final boolean isDeviceSecure() {
        return DeviceStateUtils.isDeviceSecure();
    }

    @Override
    public final String getCurrentClassName() {
        // Gives the same result as getTopClassName: the foreground component's class, else the
        // bridge's, else an empty string.
        return getTopClassName();
    }

    @Override
    public final void showToast(Toast toast) {
        if (toast != null) {
            // Below Android 7.1 (N_MR1) the toast is always shown. From 7.1 on it is shown only
            // when PopViewUtils.canShowToast allows it, and otherwise it is dropped without
            // notice. A null toast is ignored.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                toast.show();
            } else if (PopViewUtils.canShowToast()) {
                toast.show();
            }
        }
    }

    @Override
    public final boolean canShowToast() {
        return PopViewUtils.canShowToast();
    }

    @Override
    public final void setNotificationDeselected(String pkg, boolean selected)
    {
        // An empty or null package changes nothing. Two lists are kept: the notification list of
        // selected packages, and a deselect list stored as one string under
        // screen_saver_notification_list_deselect, split with NotificationFilter.splitPackages and
        // joined back with listToString.
        if (TextUtils.isEmpty(pkg)) {
            return;
        }
        ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(AppInitializer.getContext());
        List<String> deselectList = NotificationFilter.splitPackages(prefs.getNotificationDeselectList());
        List<String> notificationList = prefs.getNotificationList();
        // Selecting adds the package to the notification list at most once and drops it from the
        // deselect list.
        if (selected) {
            if (!notificationList.contains(pkg)) {
                notificationList.add(pkg);
            }
            if (deselectList.contains(pkg)) {
                deselectList.remove(pkg);
            }
        } else {
            // Deselecting walks backward, so removing an index does not shift entries not yet
            // visited, and every copy of pkg is dropped. The package joins the deselect list only
            // if it was found in the notification list, so deselecting an unknown package leaves
            // both lists as they were.
            for (int i = notificationList.size() - 1; i >= 0; i--) {
                if (pkg.equals(notificationList.get(i))) {
                    notificationList.remove(i);
                    if (!deselectList.contains(pkg)) {
                        deselectList.add(pkg);
                    }
                }
            }
        }
        // Both lists are written back on every call, even when nothing changed.
        prefs.putString("screen_saver_notification_list_deselect", NotificationFilter.listToString(deselectList));
        prefs.saveNotificationList(notificationList);
    }

    @Override
    public final void resetScreenSaver() {
        // Only obtains the StringBufferHolder instance; no field of this class is touched.
        StringBufferHolder.getInstance();
    }

    @Override
    public final void showChargeScreenDelayed(final Context context) {
        // Starts the screen saver from the given context with the value 600, whereas
        // showScreenSaver passes 1 and the activity's application context.
        ScreenSaverEntry.startScreenSaverFromSource(context, 600);
    }

    @Override
    public final void setWallpaperUrl(String url) {
        ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(AppInitializer.getContext());
        prefs.putString("wall_paper_img_url", url);
    }

    @Override
    public final String getWallpaperUrl() {
        ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(AppInitializer.getContext());
        return prefs.getString("wall_paper_img_url", "");
    }

    @Override
    public final void incrementAdRequestCount() {
        ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(AppInitializer.getContext());
        // Reads the counter and then writes it back incremented; it starts at 0 when unset, so the
        // first call stores 1.
        int oldCount = prefs.getInt("request_reason_ad_request_1", 0);
        prefs.putInt("request_reason_ad_request_1", oldCount + 1);
    }

    @Override
    public final void cancelNotification(NotificationData notification) {
        // A null notification is ignored.
        if (notification == null) {
            return;
        }
        // With listener access enabled, the app's own listener service cancels the notification;
        // otherwise the content-provider bridge is asked to remove it by key.
        if (NotificationAccessUtils.isListenerEnabledInSettings(AppInitializer.getContext())) {
            NotificationListenerHolder holder = NotificationListenerHolder.getInstance();
            // On KitKat (API 19), cancellation goes by package, tag and id; from Lollipop (API 21)
            // on, it goes by the notification key. API 20 matches neither branch, and nothing
            // happens while the holder has no service.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                if (holder.listenerService != null) {
                    holder.listenerService.cancelNotification(notification.pkg, notification.tag, notification.id);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && holder.listenerService != null) {
                holder.listenerService.cancelNotification(notification.key);
            }
        } else {
            // The bridge takes the key wrapped in a one-element array under nc_param, sent with
            // the method name remove_notifications.
            String[] keys = {notification.key};
            NotificationBridge bridge = NotificationBridge.getInstance();
            Bundle params = new Bundle();
            params.putStringArray("nc_param", keys);
            Bundle data = bridge.bridge.query(AppInitializer.getContext().getContentResolver(),
                    "remove_notifications", params);
            if (data != null) {
                data.getBoolean("nc_status", false);
            }
        }
    }

    @Override
    public final void requestNotificationList(NotificationsListener callback)
    {
        // The fetch runs in NotificationListTask on BackgroundThread. The callback is therefore
        // invoked from that task's thread rather than the caller's, and only when a list was
        // obtained.
        BackgroundThread.post(new NotificationListTask(callback));
    }

    public static List<NotificationData> getAllNotifications() {
        // Returns null when no list could be obtained, which NotificationListTask treats as
        // nothing to report; an empty list is a valid result.
        List<NotificationData> allNotifications = null;
        if (NotificationAccessUtils.isListenerEnabledInSettings(AppInitializer.getContext())) {
            allNotifications = NotificationListenerHolder.getInstance().getActiveNotificationList();
        } else {
            // On the bridge path, a null reply and a reply without nc_container both yield null;
            // otherwise each container Bundle is parsed, in order, into a NotificationData.
            Bundle data = NotificationBridge.getInstance().bridge
                    .query(AppInitializer.getContext().getContentResolver(), "get_all_notification", new Bundle());
            if (data != null) {
                allNotifications = new ArrayList<>();
                List<Bundle> containers = data.getParcelableArrayList("nc_container");
                if (containers != null) {
                    for (Bundle n : containers) {
                        allNotifications.add(NotificationBridge.parseNotification(n));
                    }
                } else {
                    allNotifications = null;
                }
            }
        }
        return allNotifications;
    }

    @Override
    public final void registerNotificationListener(NotificationListener listener, boolean attach)
    {
        // The listener goes to whichever channel the current settings check selects, so calling
        // again after access changes moves it. The listener held by the other channel is not
        // cleared.
        if (NotificationAccessUtils.isListenerEnabledInSettings(AppInitializer.getContext()))
        {
            if (attach) {
                NotificationListenerHolder.getInstance().notificationListener = listener;
            } else {
                NotificationListenerHolder.getInstance().notificationListener = null;
            }
        } else {
            if (attach) {
                NotificationBridge bridge = NotificationBridge.getInstance();
                // Unregistering first keeps a repeated attach from registering the same observer
                // twice. The observer then watches the provider's nc_changed URI, with descendant
                // notifications off.
                AppInitializer.getContext().getContentResolver().unregisterContentObserver(bridge.observer);
                AppInitializer.getContext().getContentResolver()
                        .registerContentObserver(Uri.parse("content://com.alterel.provider.babysitter/nc_changed"),
                        false, bridge.observer);
                bridge.listener = listener;
            } else {
                NotificationBridge bridge = NotificationBridge.getInstance();
                AppInitializer.getContext().getContentResolver().unregisterContentObserver(bridge.observer);
                bridge.listener = null;
            }
        }
    }

    @Override
    public final boolean isFeedEnabled() {
        return NotificationLightManager.consumeLightFlag();
    }

    @Override
    public final boolean isScreenLockerEnabled() {
        // Reads the screen locker switch, which is false until written.
        return ScreenSaverPrefs.getInstance(AppInitializer.getContext()).getBoolean("screen_locker_switch", false);
    }

    @Override
    public final boolean isAccessibilityEnabled() {
        // Answers with the overlay-drawing permission from OverlayPermissionUtils, which
        // isSs5Enabled also relies on.
        return OverlayPermissionUtils.canDrawOverlays();
    }

    @Override
    public final void sendReport(Event report) {
        // Reports reach their listeners through EventCenter; the app keeps no second channel.
    }

    /**
     * A secure keyguard under the charge screen.
     */
    @Override
    public final boolean isSpecialMode() {
        return isDeviceSecure();
    }

    @Override
    public final void showScreenSaver(Activity from) {
        ScreenSaverEntry.startScreenSaverFromSource(from.getApplicationContext(), 1);
    }

    @Override
    public final void clearPending() {
        hidePermissionPopup();
    }

    @Override
    public final void load() {
        ScreenSaverSharedCache.reloadAllConfig();
    }

    @Override
    public final boolean shouldFinishOnPause() {
        // Both this method and shouldDismissKeyguard follow only the current lock state.
        return isDeviceLocked();
    }

    @Override
    public final boolean shouldDismissKeyguard() {
        return isDeviceLocked();
    }

    @Override
    public final void setPromoteInterval(int minutes) {
        setIntPref("promote_interval", minutes);
    }

    @Override
    public final void onCleanButtonClicked() {
        // Records the click time in epoch milliseconds under clean_button_clicked_time.
        setLongPref("clean_button_clicked_time", System.currentTimeMillis());
    }

    @Override
    public final String getPlugPeakPath() {
        // Returns the stored wallpaper URL, the same value as getWallpaperUrl.
        return getWallpaperUrl();
    }

    @Override
    public final String getLotteryGifUrl() {
        // Reads the cloud string from section screen_saver_lottery, key gif_url; it is empty when
        // unset.
        return getCloudString("screen_saver_lottery", "gif_url", "");
    }

    @Override
    public final String getCustomWallpaperPath() {
        // Only builds a path under the app's internal files directory; no file or directory is
        // created here.
        return new File(getContext().getFilesDir(), "custom_wallpaper").getPath();
    }

    @Override
    public final boolean solveInputMethodManagerLeakViewContext() {
        // These two methods null the served-view field or the next-served-view field of
        // InputMethodManager when it holds a detached View; the work is done in
        // clearDetachedImmView.
        return clearDetachedImmView("mServedView");
    }

    @Override
    public final boolean solveInputMethodManagerLeakNextServedViewContext() {
        return clearDetachedImmView("mNextServedView");
    }

    @Override
    public final Object getLeakViewContext() {
        // Returns the raw value of the same field, or null when reflection fails.
        return getImmField("mServedView");
    }

    @Override
    public final Object getLeakNextServedContext() {
        return getImmField("mNextServedView");
    }

    private Object getImmField(String name) {
        // Reads a non-public InputMethodManager field by name via reflection on the system
        // service. Any Throwable, for example the field not existing on this Android version,
        // gives null, so callers cannot tell a failure from an empty field.
        try {
            Field field = InputMethodManager.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * The input method manager keeps the last focused view, and with it a finished activity; a
     * view no longer attached is dropped.
     */
    private boolean clearDetachedImmView(String name) {
        Object view = getImmField(name);
        // Nothing is cleared when the field is null, not a View, or still attached;
        // View.isAttachedToWindow needs API 19.
        if (!(view instanceof View) || ((View) view).isAttachedToWindow()) {
            return false;
        }
        try {
            // The field is looked up again for writing; a failure here returns false and leaves
            // the field unchanged.
            Field field = InputMethodManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(getContext().getSystemService(Context.INPUT_METHOD_SERVICE), null);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * The cloud priority config is fetched only over a connected network.
     */
    @Override
    public final boolean isAvailable() {
        return AppUtils.isNetworkConnected(getContext());
    }

    /**
     * Loads the cloud values cached for the feed before it reads them.
     */
    @Override
    public final void prepare() {
        ScreenSaverSharedCache.getInstance();
    }
}
