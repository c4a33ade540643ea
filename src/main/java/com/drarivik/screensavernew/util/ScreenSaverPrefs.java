/*
 * Wraps one private SharedPreferences file behind typed get/put helpers and builds screen-saver
 * settings on top of them. Reads turn stored strings such as time ranges, JSON load records and
 * package lists into values, falling back to built-in defaults when a key is absent. Every write
 * goes through EditorHelper.save. The single instance lives in PrefsHolder and is reached through
 * getInstance, which must first receive a context so that appContext is set before the holder
 * builds it. setChargeScreenEnabled also passes each switch change on to the notification,
 * preload, sound and screen-saver launch services.
 */
package com.drarivik.screensavernew.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alterel.AppInitializer;
import com.alterel.notification.NotificationFilter;
import com.alterel.screensaver.ScreenSaverEntry;
import com.drarivik.animcache.RemoteResource;
import com.drarivik.animcache.ResourceInfo;
import com.drarivik.animcache.stats.ExtraStats;
import com.drarivik.screensavernew.ui.ChargeMasterBaseActivity;
import com.drarivik.screensavernew3.feed.ad2.AdTimeStats;
import com.drarivik.screensavershared.base.launcher.ScreenSaverStartService;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.drarivik.screensavershared.dependence.ScreenSaverSharedCache;
import com.drarivik.screensavershared.avoid.OverChargingSoundHelper;
import com.talvelor.service.chargingdetector.chargemaster.PowerNotificationHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenSaverPrefs {
    public static final String TAG = ScreenSaverPrefs.class.getSimpleName();
    public SharedPreferences prefs = null;
    /**
     * Set by getInstance from the caller's application context. It is read when PrefsHolder builds
     * the instance, and again by setChargeScreenEnabled for its service intent.
     */
    static Context appContext = null;

    /**
     * The file name is the package name plus a fixed suffix; for package "a.b" the file is
     * "a.b_preferences_lock_sdk".
     */
    ScreenSaverPrefs(Context ctx) {
        prefs = ctx.getSharedPreferences(ctx.getPackageName() + "_preferences_lock_sdk", Context.MODE_PRIVATE);

    }

    /**
     * Both branches return the holder's single instance. A non-null context only refreshes
     * appContext, and a later context never rebuilds the instance. The first call needs a non-null
     * context, because touching PrefsHolder.INSTANCE is what constructs the object from
     * appContext.
     */
    public static ScreenSaverPrefs getInstance(Context ctx) {
        ScreenSaverPrefs result;
        if ((ctx != null)) {
            appContext = ctx.getApplicationContext();
            result = PrefsHolder.INSTANCE;
        } else
            result = PrefsHolder.INSTANCE;
        return result;
    }

    //strings
    public final void putString(final String key, final String val) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(key, val);
        // Persisting is left to EditorHelper.save, which every put method here shares.
        EditorHelper.save(editor);
    }

    public final String getString(final String key, final String def) {
        return this.prefs.getString(key, def);
    }

    //long
    public final void putLong(final String key, long val) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putLong(key, val);
        EditorHelper.save(editor);
    }

    public final long getLong(final String key, long def) {
        return this.prefs.getLong(key, def);
    }

    public final int getInt(final String key, int def) {
        return this.prefs.getInt(key, def);
    }

    //boolean
    public final void putBoolean(final String key, boolean val) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean(key, val);
        EditorHelper.save(editor);
    }

    public final boolean getBoolean(final String key, boolean def) {
        return this.prefs.getBoolean(key, def);
    }

    //int
    public final void putInt(final String key, int val) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt(key, val);
        EditorHelper.save(editor);
    }

    //  Disturb time
    public final String getDisturbTimeRange() {
        // Used when the key is absent, so callers always get a range string and never null.
        String timeRange = "22:00 -- 08:00";
        String timeStr = getString("overcharging_disturb_time", timeRange);

        return timeStr;
    }

    // get后台打扰开始，结束时间
    public final Date getDisturbStartTime() {
        String timeRange = "22:00 -- 08:00";
        String subStr = getString("overcharging_disturb_time", timeRange);
        String timeStr = subStr;

        String[] timeArr = timeStr.split(" -- ");
        String[] startStamp = timeArr[0].split(":");
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date startTime = null;
        try {
            startTime = format.parse(timeArr[0]);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return startTime;
    }

    /**
     * Same parse as the start time, applied to the second half. A stored value without " -- "
     * splits into one element, so index 1 throws ArrayIndexOutOfBoundsException, and nothing here
     * catches it.
     */
    public final Date getDisturbEndTime() {
        String timeRange = "22:00 -- 08:00";
        String subStr = getString("overcharging_disturb_time", timeRange);
        String timeStr = subStr;

        String[] timeArr = timeStr.split(" -- ");
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date endtime = null;
        try {
            endtime = format.parse(timeArr[1]);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return endtime;
    }


    //获取是否打开过充报警
    public final boolean isOverChargingReminderOn() {
        // Logs fixed text only; the returned value comes from the "overcharging_reminder" key and
        // defaults to off.
        Log.i(TAG, "getBoolByParseVal: val = 0");
        return getBoolean("overcharging_reminder", false);

    }

    /**
     * Each load location gets its own key, for example "dynamic_ui_info_chargecard".
     */
    private final static String spKeyPrefix = "dynamic_ui_info_";

    /**
     * Builds a JSON object by string concatenation and stores it under the location's key,
     * replacing any earlier record. For example, location "chargecard", loadType 2, realType 1, a
     * null info and an empty error store
     * {"version":V,"location":"chargecard","loadType":2,"extra":1}, where V is the app version
     * code.
     */
    public final void recordDynamicUiInfo(String location, int loadType, int realType, RemoteResource info, String error) {
        int versionCode = DependenceHolder.instance.getVersionCode();
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        //append version
        sb.append("\"version\":").append(versionCode).append(",");
        sb.append("\"location\":\"").append(location).append("\",");
        sb.append("\"loadType\":").append(loadType).append(",");
        sb.append("\"extra\":").append(realType);

        // With a resource, its resourceId is added, and its localPath is stored under the
        // "publishTime" name.
        if (info != null) {
            sb.append(",\"resourceId\":").append(info.resourceId).append(",");
            sb.append("\"publishTime\":\"").append(info.localPath).append("\"");
        }

        //append error flag
        if(!TextUtils.isEmpty(error)){
            sb.append(",");
            sb.append("\"error\":\"").append(error).append("\"");
        }

        sb.append("}");
        String content = sb.toString();
        putString(spKeyPrefix + location, content);
        Log.d("LOTTIE", "record:" + content);
    }

    /**
     * Reads the "screensaver4fragment" record first and falls back to the key with the scene
     * appended; scene 2 reads "dynamic_ui_info_screensaver4fragment2".
     */
    public final String getDynamicResourceId(int showScene){
        String location = "screensaver4fragment";

        String content = getString(spKeyPrefix + location, "");
        if(TextUtils.isEmpty(content)){
            content = getString(spKeyPrefix + location + showScene, "");
        }

        // "0" means neither key had a record; an empty res means a record exists and must be
        // parsed.
        String res = TextUtils.isEmpty(content) ? "0" : "";
        if(TextUtils.isEmpty(res)){
            try {
                JSONObject obj = new JSONObject(content);
                res = obj.optString("resourceId");
                // A record without resourceId, for example one written with a null info, falls
                // back to its "extra" value.
                if(TextUtils.isEmpty(res)){
                    res = obj.optString("extra");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return res;
    }


    /**
     * Fills slots 1 to 4 of statsInfo, one per fixed location, with loadType, extra and error from
     * that location's stored record. Missing fields default to 0, 0 and ExtraStats.tag.
     */
    public final boolean fillLoadStatus(ExtraStats statsInfo){
        int loadNum = 4;
        int unknownNum = 0;

        for(int i=1;i<=loadNum; i++){
            String location = "";
            switch (i){
                case 1:
                    location = "screensaver4fragment";
                    break;
                case 2:
                    location = "item_screen_saver_charge_card2";
                    break;
                case 3:
                    location = "chargebattery";
                    break;
                case 4:
                    location = "chargecard";
                    break;
            }

            // An absent key yields "" rather than null, so it takes the parse branch: the
            // JSONException leaves 0, 0 and ExtraStats.tag in that slot.
            String content = getString(spKeyPrefix + location, "");
            String error = ExtraStats.tag;
            if(content == null){
                content = "no data";
                unknownNum++;
                statsInfo.setLoadTypeAt(i, 0);
                statsInfo.setExtraAt(i, 0);
                statsInfo.setErrorAt(i, content);
            } else {
                int loadType = 0;
                int realType = 0;
                try {
                    JSONObject obj = new JSONObject(content);
                    loadType = obj.optInt("loadType", 0);
                    realType = obj.optInt("extra", 0);
                    error = obj.optString("error", ExtraStats.tag);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                statsInfo.setLoadTypeAt(i, loadType);
                statsInfo.setExtraAt(i, realType);
                statsInfo.setErrorAt(i, error);
            }

        }

        // True unless all four locations counted as unknown.
        return unknownNum < loadNum;
    }

    private static final String key_last_real_used_info = "dynamic_ui_last_real_used_info";
    /**
     * Returns null when nothing is stored. When something is stored but does not parse, it returns
     * a fresh ResourceInfo whose loadType and url are left at their defaults.
     */
    public final ResourceInfo getLastRealUsedInfo(){
        ResourceInfo info = new ResourceInfo();
        String content = getString(key_last_real_used_info, "");
        if(TextUtils.isEmpty(content)){
            info = null;
        } else {
            try {
                JSONObject obj = new JSONObject(content);
                info.loadType = obj.optInt("type");
                info.url = obj.optString("url");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.d("LOTTIE", "readInfo :type: " + info.loadType + " url: " + info.url);
        }

        return info;
    }

    private String launcherClickKey = "IS_SS4_LAUNCHER_CLICK";
    /**
     * Both flags here are one-way: the mark methods only ever write true.
     */
    public final boolean isLauncherClicked() {
        return getBoolean(launcherClickKey, false);
    }

    public final void markLauncherClicked() {
        putBoolean(launcherClickKey, true);
    }

    private String weatherShownKey = "has_ss_weather_ever_show";
    public final boolean hasWeatherEverShown() {
        return getBoolean(weatherShownKey, false);
    }

    public final void markWeatherShown() {
        putBoolean(weatherShownKey, true);
    }

    /**
     * Records when the switch was first turned on, stores the new state, and then notifies
     * dependents. The old switch value must be read before putBoolean overwrites it, because the
     * first-enable bookkeeping depends on whether the switch was already on.
     */
    public final void setChargeScreenEnabled(final boolean enabled) {
        Log.d("StartScreenSaver", "enable：" + enabled);
        // The switch was off: only turning it on stamps the first-enable time, and only if no time
        // is stored yet.
        if (!getBoolean("charge_screen_switch", false)) {
            if (enabled) {
                long firstEnableTime = getLong("charge_screen_first_enable_time", 0);
                if (0 == firstEnableTime) {
                    putLong("charge_screen_first_enable_time", System.currentTimeMillis());
                }
            }
        } else {
            long firstEnableTime = getLong("charge_screen_first_enable_time", 0);
            if (0 == firstEnableTime) {
                // The switch was already on but no time was recorded, so -1 marks the first-enable
                // time as unknown and keeps it from ever being stamped later.
                putLong("charge_screen_first_enable_time", -1);
            }
        }
        putBoolean("charge_screen_switch", enabled);

        if(enabled){
            ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(AppInitializer.getContext());
            int versionCode = DependenceHolder.instance.getVersionCode();
            // -1 means no version was ever stored. Because the key is written only once, an app
            // update does not reset it, and the welcome card can appear at most on the first
            // enable.
            int lastEnabledVersion = prefs.getInt("charge_screen_first_enable_version", -1);
            boolean isFirst = (lastEnabledVersion == -1); //程序更新了之后，这个值不应该被更新
            int welcomeCardVal = ScreenSaverSharedCache.getWelcomeCardSwitch(); //欢迎卡片开关
            // Both conditions are needed: the shared-cache welcome switch must be 1 and this must
            // be the first enable.
            if (welcomeCardVal == 1&& isFirst) {

                putBoolean("ss_need_show_welcome_card", true);

            }
            //记录，供下次计算
            if (lastEnabledVersion == -1) {
                prefs.putInt("charge_screen_first_enable_version", versionCode);
            }
        }


        if(enabled){
            PowerNotificationHelper.clearCommonNotification(AppInitializer.getContext());

            // if screen saver's wallpaper has been changed, show screen saver
            // immediately
            boolean needShowScreenSaver = DependenceHolder.instance.getBoolPref("screen_saver_wallpaper_changed",
                    false);
            if (needShowScreenSaver) {
                // The flag is cleared before the screen saver starts, so a changed wallpaper
                // triggers only one immediate show.
                DependenceHolder.instance.setBoolPref("screen_saver_wallpaper_changed", false);
                ScreenSaverEntry.startScreenSaverIfNeeded(AppInitializer.getContext(), true);
            }

            AdTimeStats.recordChargeEnable();
        }
        // Sent on every call with the new state, whether it turns the screen on or off.
        ChargeMasterBaseActivity.sendPreloadAction(AppInitializer.getContext(), enabled);

        // Turning the screen on also turns the global charging sound on; turning it off leaves the
        // sound setting as it was.
        if (enabled) {
            //充电屏打开，则默认充电声音
            OverChargingSoundHelper.getInstance().setGlobalSettingStatus(enabled);
        }


        if (!enabled) {
            // Only on disable, a reset_screen_saver_type action goes to ScreenSaverStartService.
            // The intent is built from appContext but started with AppInitializer's context.
            final Intent mIntent = new Intent(ScreenSaverPrefs.appContext, ScreenSaverStartService.class).setAction("reset_screen_saver_type");
            AppInitializer.getContext().startService(mIntent);
        }
        //更新充电屏内部状态
        DependenceHolder.instance.resetScreenSaver();

    }

    private static final String NOTIFICATION_LIST_SELECT = "screen_saver_notification_list_select";
    private static final String NOTIFICATION_LIST_DESELECT = "screen_saver_notification_list_deselect";

    public final String getNotificationSelectList() {
        return getString(NOTIFICATION_LIST_SELECT, "");
    }
    public final String getNotificationDeselectList() {
        return getString(NOTIFICATION_LIST_DESELECT, "");
    }

    // get夜间模式开始，结束时间
    public final Date getNightModeStartTime() {
        String timeRange = "07:00 - - 23:00";
        String subStr = getString("scm_night_mode_time", timeRange);
        String timeStr = subStr;

        String[] timeArr = timeStr.split("- -");
        String[] startStamp = timeArr[0].split(":");
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date startTime = null;
        try {
            startTime = format.parse(timeArr[0]);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return startTime;
    }

    public final Date getNightModeEndTime() {
        String timeRange = "07:00 - - 23:00";
        String subStr = getString("scm_night_mode_time", timeRange);
        String timeStr = subStr;
        String[] timeArr = timeStr.split("- -");
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date endtime = null;
        try {
            endtime = format.parse(timeArr[1]);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return endtime;
    }

    private static final String KEY_NOTI_MSG_ALERT = "ss_notification_msg_alert";
    private static final String KEY_NOTI_LIST_INIT = "screen_saver_notification_list_user_action_init";
    /**
     * On the first call ever, seeds the stored list from NotificationFilter's ignored packages and
     * sets the init flag. Each call then returns the list parsed back from storage, so later
     * callers always see the saved list rather than the seed.
     */
    public final List<String> getNotificationList() {
        List<String> strList = null;
        if (!getBoolean(KEY_NOTI_LIST_INIT, false)) {
            strList = NotificationFilter.getIgnoredPackages();
            saveNotificationList(strList);
            putBoolean(KEY_NOTI_LIST_INIT, true);
        }
        strList = NotificationFilter.splitPackages(getString(KEY_NOTI_MSG_ALERT, ""));
        return strList;
    }

    public final void saveNotificationList(List<String> strList){
        String strListString = NotificationFilter.listToString(strList);
        putString(KEY_NOTI_MSG_ALERT, strListString);
    }

    /**
     * Read-then-write with no locking, so two concurrent calls can both read the same count and
     * store the same value. ScreenSaverUtils stops offering a guide once its count reaches 3.
     */
    public final void increaseNotiPermissionGuideCount() {
        int count = getInt("ss_noti_permission_guide_count", 0);
        putInt("ss_noti_permission_guide_count", count + 1);
    }

    public final void increaseUsagePermissionGuideCount() {
        int count = getInt("ss_usage_permission_guide_count", 0);
        putInt("ss_usage_permission_guide_count", count + 1);
    }

    public final void increaseOverChargeGuideCount() {
        int count = getInt("ss_over_charge_guide_count", 0);
        putInt("ss_over_charge_guide_count", count + 1);

    }

    /**
     * A stored scene always wins. The shared cache only supplies the default, with 8888 from the
     * cache replaced by 1.
     */
    public final int getScreenSaverShowScene(){
        int result = ScreenSaverSharedCache.getShowScene();

        if (result == 8888) {
            result = 1;
        }
        int sceneOnPref = getInt("screen_saver_show_scene", result);
        result = sceneOnPref;
        return result;
    }

    public final String getOverChargeAlarmUri() {
        String uri = getString("ss_over_charge_alarm_uri", "");
        return uri;
    }
}
