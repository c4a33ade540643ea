package com.drarivik.screensavershared.dependence;

import android.content.Context;
import android.widget.Toast;

import com.drarivik.screensavernew3.feed.notification.NotificationsListener;
import com.drarivik.screensavernotify.NotificationData;
import com.drarivik.screensavernotify.NotificationListener;

import java.util.HashMap;
import java.util.List;

/**
 * The host app implements this. DependenceHolder.instance holds the active implementation.
 */
public interface ScreenSaverDependence {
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
     * Takes no default argument; the implementation supplies its own fallback for missing fields.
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
     * Returns whether the list differs from the stored one and overwrites the passed list with the
     * stored contents.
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
     * True selects the package and false deselects it. Both lists are persisted on every call.
     */
    void setNotificationDeselected(String pkg, boolean selected);

    void resetScreenSaver();

    boolean isAccessibilityEnabled();

    void showChargeScreenDelayed(final Context context);

    void setWallpaperUrl(String param);

    String getWallpaperUrl();

    void incrementAdRequestCount();

    void requestNotificationList(NotificationsListener callback);

    /**
     * Attach true installs the listener and false removes it.
     */
    void registerNotificationListener(NotificationListener listener, boolean attach);

    boolean isFeedEnabled();

    boolean isScreenLockerEnabled();
}
