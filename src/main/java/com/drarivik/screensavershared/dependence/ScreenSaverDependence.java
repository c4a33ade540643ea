/*
 * Declares what the screen saver modules need from their host: preference and cloud-config access,
 * version and package data, foreground-app and device-lock state, toasts, and listing, cancelling
 * and listening for notifications. AppDependence implements it. Most default methods are aliases
 * that forward to one abstract method under another name, and overloads tell local preferences
 * apart from cloud values by their parameters. As a CoverOptions, it also answers the cover
 * settings from the charge-screen, message and Fahrenheit switches.
 */
package com.drarivik.screensavershared.dependence;

import android.content.Context;
import android.widget.Toast;

import com.drarivik.screensavernew3.feed.notification.NotificationsListener;
import com.drarivik.screensavernotify.NotificationData;
import com.drarivik.screensavernotify.NotificationListener;
import com.talvelor.ui.cover.api.CoverOptions;

import java.util.HashMap;
import java.util.List;

public interface ScreenSaverDependence extends CoverOptions {
    void startScreenSaverForCharge(int param);

    String getPackageName3();

    boolean isChargeScreenSwitchOn();

    void enableChargeScreen();

    boolean isChargeFeatureOn();

    Context getContext();

    void setIntPref(String str, int i);

    int getIntPref(String str, int i);

    void setLongPref(String str, long l);

    long getLongPref(String pref, long defaultValue);

    void setStringPref(String str, String stringsetStringPref);

    String getStringPref(final String s, final String s2);

    void setBoolPref(String str, boolean z);

    boolean getBoolPref(final String s, final boolean b);

    String getPriorityJson();

    /**
     * The two long cloud getters take no default; AppDependence fixes it at -999 and 2000
     * respectively.
     */
    long getCloudLong(String section, String field);

    long getCloudLongAlt(String section, String field);

    String getVersionName();

    int getVersionCode();

    void reportEvent(String taskId, HashMap<String, String> map, boolean instant);

    boolean isPermissionGranted();

    int getCloudIntAlt(String section, String field, int defaultValue);

    int getCloudInt(String section, String field, int defaultValue);

    String getCloudString(String section, String field, String defaultValue);

    boolean getCloudBoolean(String section, String field, boolean defaultValue);

    String getCloudStringAlt(String section, String field, String defaultValue);

    /**
     * In AppDependence only ScreenSaverCloseEvent instances have an effect.
     */
    void postCloseEvent(final Object obj);

    boolean isDeviceSupported(Context context);

    String getDefaultLabel();

    String getTopPackageName();

    String getTopClassName();

    boolean isShowOnOtherAppsEnabled();

    String getOtherAppsExcludeList();

    boolean isShowOnGameEnabled();

    boolean isShowOnAppPageEnabled();

    String getAppPageExcludeList();

    void setScreenAdIgnoreTime(long param);

    int getChargeFirstEnableVersion();

    void cancelNotification(NotificationData notification);

    /**
     * An in-out call: it returns whether the given list differs from the stored one, then replaces
     * the list's contents with the stored list.
     */
    boolean updateDeselectList(List<String> notifications);

    void hidePermissionPopup();

    void enableNotifySwitch();

    boolean isNotifySwitchOn();


    boolean isDeviceLocked();

    boolean isDeviceSecure();

    String getCurrentClassName();

    void showToast(Toast toast);

    boolean canShowToast();

    /**
     * Passing true adds pkg to the notification list; passing false moves it to the deselect list.
     */
    void setNotificationDeselected(String pkg, boolean selected);

    void resetScreenSaver();

    boolean isAccessibilityEnabled();

    void showChargeScreenDelayed(final Context context);

    void setWallpaperUrl(String param);

    String getWallpaperUrl();

    void incrementAdRequestCount();

    /**
     * Asynchronous; the callback is never called if no list is available.
     */
    void requestNotificationList(NotificationsListener callback);

    void registerNotificationListener(NotificationListener listener, boolean attach);

    boolean isFeedEnabled();

    boolean isScreenLockerEnabled();

    // The names below are what the callers across the app use; each maps onto a method above.

    default Context getAppContext() { return getContext(); }

    default Context ensureInitialized() { return getContext(); }

    default String getHostPackageName() { return getPackageName3(); }

    default int getHostVersionCode() { return getVersionCode(); }

    /**
     * The two-argument getBoolean, getInt, getLong and getString read local preferences, while the
     * three-argument getBoolean, getInt and getString and the two-String getLong below read cloud
     * config. getLong(key, 0L) and getLong(section, key) differ only in the type of the second
     * argument.
     */
    default boolean getBoolean(String key, boolean defaultValue) { return getBoolPref(key, defaultValue); }

    default int getInt(String key, int defaultValue) { return getIntPref(key, defaultValue); }

    default long getLong(String key, long defaultValue) { return getLongPref(key, defaultValue); }

    default void putInt(String key, int value) { setIntPref(key, value); }

    default String getString(String key, String defaultValue) { return getStringPref(key, defaultValue); }

    default void putString(String key, String value) { setStringPref(key, value); }

    default void putLong(String key, long value) { setLongPref(key, value); }

    /**
     * recordTime is the same write as putLong.
     */
    default void recordTime(String key, long time) { setLongPref(key, time); }

    /**
     * Writes under last_notify_time; getLong with that key reads it back.
     */
    default void saveLastNotifyTime(long time) { setLongPref("last_notify_time", time); }

    /** Cloud config values by section and key. */
    default boolean getBoolean(String section, String key, boolean defaultValue) { return getCloudBoolean(section, key, defaultValue); }

    /**
     * getInt, getIntValue and getCloudConfigInt with a section all return the same getCloudInt
     * value.
     */
    default int getInt(String section, String key, int defaultValue) { return getCloudInt(section, key, defaultValue); }

    default int getIntValue(String section, String key, int defaultValue) { return getCloudInt(section, key, defaultValue); }

    default int getCloudConfigInt(String section, String key, int defaultValue) { return getCloudInt(section, key, defaultValue); }

    /**
     * No default can be given here; AppDependence falls back to -999.
     */
    default long getLong(String section, String key) { return getCloudLong(section, key); }

    default String getString(String section, String key, String defaultValue) { return getCloudString(section, key, defaultValue); }

    /**
     * Returns the fixed priority JSON from getPriorityJson.
     */
    default String getDefaultConfig() { return getPriorityJson(); }

    /**
     * isScreenSaverEnabled, isScreenSaverOn, isSwitchOn, isChargeMasterEnabled and isLockEnabled
     * all read the one charge-screen switch; isCMLockerDisabled is its negation.
     */
    default boolean isScreenSaverEnabled() { return isChargeScreenSwitchOn(); }

    default boolean isScreenSaverOn() { return isChargeScreenSwitchOn(); }

    default boolean isSwitchOn() { return isChargeScreenSwitchOn(); }

    default boolean isChargeMasterEnabled() { return isChargeScreenSwitchOn(); }

    default boolean isCMLockerDisabled() { return !isChargeScreenSwitchOn(); }

    /**
     * source is not used, since enableChargeScreen takes no arguments.
     */
    default void enableScreenSaver(int source) { enableChargeScreen(); }

    /** The SS5 cover needs the overlay permission. */
    default boolean isSs5Enabled() { return isAccessibilityEnabled(); }

    default boolean isScreenLockEnabled() { return isScreenLockerEnabled(); }

    default boolean isLockEnabled() { return isChargeScreenSwitchOn(); }

    /**
     * Returns the current lock state, not a setting.
     */
    default boolean isLockScreen() { return isDeviceLocked(); }

    /**
     * These two are static checks made outside the dependence: battery state from BatteryUtils and
     * notification access for this context.
     */
    default boolean isCharging() { return com.drarivik.screensavershared.base.BatteryUtils.isCharging(); }

    default boolean isNotificationGranted() {
        return com.drarivik.notificationlib.notificationhelper.NotificationAccessUtils.isNotificationEnabled(getContext());
    }

    /**
     * The package aliases all return the result of getTopPackageName, which is empty when unknown.
     */
    default String getForegroundPackage() { return getTopPackageName(); }

    default String getLaunchingPackage() { return getTopPackageName(); }

    /**
     * The page and activity aliases all return the foreground class name, or an empty string.
     */
    default String getForegroundPage() { return getTopClassName(); }

    default String getTopActivityName() { return getTopClassName(); }

    default String getCurrentActivityName() { return getCurrentClassName(); }

    /**
     * These return the cloud show-on switches, not a check of the current foreground app.
     * isLauncherForeground and isForegroundAppExcluded read show-on-other-apps, the game pair
     * reads show-on-game and the app-page pair reads show-on-app-page, each true by default.
     */
    default boolean isLauncherForeground() { return isShowOnOtherAppsEnabled(); }

    default boolean isForegroundAppExcluded() { return isShowOnOtherAppsEnabled(); }

    default boolean isInGame() { return isShowOnGameEnabled(); }

    default boolean isForegroundGameExcluded() { return isShowOnGameEnabled(); }

    default boolean isInAppPage() { return isShowOnAppPageEnabled(); }

    default boolean isAppPageExcluded() { return isShowOnAppPageEnabled(); }

    default void onAdRequested() { incrementAdRequestCount(); }

    /**
     * Both return the stored wallpaper URL.
     */
    default String getCurrentWallpaperPath() { return getWallpaperUrl(); }

    default String getCachedPath() { return getWallpaperUrl(); }

    default void requestNotifications(NotificationsListener callback) { requestNotificationList(callback); }

    default void setNotificationListener(NotificationListener listener, boolean attach) { registerNotificationListener(listener, attach); }

    /** Notifications are reloaded whenever the feed shows cards of its own. */
    default boolean shouldReloadNotifications(List<String> cardTypes) { return isNotifySwitchOn() && !cardTypes.isEmpty(); }

    /**
     * Gives the same result as shouldReloadNotifications; when the notify switch is on, cardTags
     * must not be null because isEmpty is then called. Example: with the switch on, [x] gives true
     * and [] gives false.
     */
    default boolean needRefresh(List<String> cardTags) { return shouldReloadNotifications(cardTags); }

    /** A swiped-away notification is cancelled. */
    default void report(NotificationData notification) { cancelNotification(notification); }

    /**
     * AppDependence leaves this empty.
     */
    void sendReport(client.core.model.Event report);

    /**
     * AppDependence returns isDeviceSecure here.
     */
    boolean isSpecialMode();

    void showScreenSaver(android.app.Activity from);

    void clearPending();

    void load();

    boolean shouldFinishOnPause();

    boolean shouldDismissKeyguard();

    void setPromoteInterval(int minutes);

    void onCleanButtonClicked();

    String getPlugPeakPath();

    String getLotteryGifUrl();

    String getCustomWallpaperPath();

    /**
     * These return true only when a detached view was found in the field and set to null.
     */
    boolean solveInputMethodManagerLeakViewContext();

    boolean solveInputMethodManagerLeakNextServedViewContext();

    /**
     * Return the raw field values, or null on any reflection failure.
     */
    Object getLeakViewContext();

    Object getLeakNextServedContext();

    /**
     * AppDependence answers with network connectivity.
     */
    boolean isAvailable();

    /** Cover options: the cover shows on charge, with messages that light the screen. */
    default boolean isSwipeable() { return isChargeScreenSwitchOn(); }

    /**
     * isLooping follows the message-notify switch.
     */
    default boolean isLooping() { return isNotifySwitchOn(); }

    /**
     * Reads the auto-light message switch, which is true when unset; isReversed returns the same
     * value.
     */
    default boolean isAutoHide() { return getBoolPref("charge_screen_message_auto_light_switch", true); }

    default boolean isReversed() { return isAutoHide(); }

    /**
     * Follows the weather card's Fahrenheit setting.
     */
    default boolean isFullScreen() { return com.obsarel.weather.card.TemperatureUtils.isFahrenheitEnabled(); }

    /** When the user last turned the charge screen off, 0 if never. */
    default long getDuration() { return getLongPref("charge_screen_switch_closed_time", 0L); }

    /**
     * selected is passed on unchanged, so true keeps pkg selected and false deselects it.
     */
    default void setPackageState(String pkg, boolean selected) { setNotificationDeselected(pkg, selected); }

    /** Called when the user turns the charge screen on from the scan screen. */
    default void onScreenSaverEnabled() { setLongPref("charge_master_enabled_time_from_tools_entry", System.currentTimeMillis()); }

    /**
     * AppDependence only obtains the ScreenSaverSharedCache instance.
     */
    void prepare();
}
