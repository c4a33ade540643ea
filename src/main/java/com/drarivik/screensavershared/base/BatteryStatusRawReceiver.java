/*
 * Tracks charger, battery and screen on/off broadcasts, keeps charge-phase state, and after a full
 * charge counts a trickle period minute by minute before a one-time charging-done sound and screen
 * wake. onReceiveInterAsync dispatches on the intent action. System battery-changed events are
 * validated and deduplicated, the level is adjusted, and a status code is persisted through
 * saveBatteryStatus. Once the battery is full while plugged, either two repeating alarms or a
 * BatteryHandler re-send the custom battery action, and that custom action drives the trickle
 * branch. Charge-phase flags and trickle counters are static, so all receiver instances share
 * them, while last-seen readings and timestamps are per instance. Every call that does not return
 * early ends by reposting updateTask on SideSlipManager's handler with the latest action code.
 */
package com.drarivik.screensavershared.base;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.alterel.AppInitializer;
import com.alterel.theme.lockscreen.chargemaster.R;
import com.cmcm.framecheck.receiver.CMBaseReceiver;
import com.drarivik.screensavernew.business.AdRequestManager;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.screensavernew.util.ScreenSaverReporter;
import com.drarivik.screensavernew.util.ScreenSaverUtils;
import com.drarivik.screensavernew.util.SoundPlayer;
import com.drarivik.screensavershared.appmonitor.ForegroundAppHelper;
import com.drarivik.screensavershared.appmonitor.UsageAccessHelper;
import com.drarivik.screensavershared.avoid.OverChargingSoundHelper;
import com.drarivik.screensavershared.base.event.BatteryChangedEvent;
import com.drarivik.screensavershared.base.event.ScreenOnEvent;
import com.drarivik.screensavershared.dependence.ChargeFeatureHelper;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.drarivik.screensavershared.dependence.DependenceMarker;
import com.talvelor.report.ChargeSourceState;
import com.talvelor.report.CmChargeOnoffInfoReport;
import com.talvelor.report.SourceStateHolder;
import com.talvelor.service.chargingdetector.chargemaster.ChargeMasterHelper;
import com.talvelor.sideslip.SideSlipManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

public class BatteryStatusRawReceiver extends CMBaseReceiver {
    /**
     * Public static list of model strings, filled once in the static initializer when the class
     * loads.
     */
    public static final ArrayList<String> deviceBlacklist = new ArrayList<>();
    /**
     * Set true when the charging-done sound path acquires the wake lock; it is static and atomic
     * so other code can read it across threads.
     */
    public static AtomicBoolean soundPlaying = new AtomicBoolean(false);
    /**
     * Trickle minutes counted after reaching full, clamped to 0..10 in the trickle branch and
     * persisted through BatteryConfigManager.
     */
    private static int trickleTimeLength;
    /**
     * Timestamp of the latest full-while-plugged event; 0 means no trickle timing, and the trickle
     * branch only runs while it is nonzero.
     */
    private static long chargeStartTime;
    private static boolean trickleChargeStarted = false;
    /**
     * Becomes true once the charging-done sound logic has run, so it runs once per charge; it is
     * cleared only on unplug at an adjusted level other than 100.
     */
    private static boolean chargingDoneHandled = false;
    private static boolean overFullReached = false;
    private static boolean fullBatteryNotified = false;
    /**
     * True from the first full-while-plugged event until unplug; saveBatteryStatus then reports
     * CHARGING as FULL.
     */
    private static boolean chargingFullStarted = false;
    /**
     * Posted on SideSlipManager's handler at the end of each receive; it is built with this
     * receiver.
     */
    private final Runnable updateTask = new ScreenOnTask(this);
    public Context mContext;
    public boolean screenOn;
    public AlarmManager alarmManager;
    /**
     * When true, a full battery that is unplugged keeps showing 100% for five minutes, and trickle
     * state is updated while plugged.
     */
    public boolean keepAfterFull = false;
    /**
     * Action code of the latest receive: 1 screen on, 2 screen off, 3 plug in, 4 unplug, -1
     * otherwise. It is volatile because it is written here and the posted task runs on the
     * handler's thread.
     */
    volatile int lastAction = 1;
    private DependenceMarker configSource;
    private int batteryLevel;
    private int plugged;
    private long chargeDoneCheckTime;
    private long currentChargeTime;
    private long unplugTime;
    private long pluggedTime;
    /**
     * True until the adjusted level first reads 95 while plugged; it gates the 30-minute
     * force-to-100 rule and is reset on unplug.
     */
    private boolean firstFull = true;
    /**
     * -100 is the "no event seen yet" sentinel for these three last-seen values, so the first
     * battery event is never treated as a plug change.
     */
    private int lastPlugged = -100;
    private int lastBatteryLevel = -100;
    private int lastBatteryStatus = -100;
    /**
     * Set when the charger is connected; it stays 0 until the first plug-in.
     */
    private long connectTime = 0L;
    /**
     * Timer used instead of alarms when the host package is not the fixed alarm-using package; it
     * is created lazily and dropped in cancelChargingAlarm.
     */
    private BatteryHandler chargeTimerHandler;
    /**
     * Created once and reused; acquired with a timeout so it releases itself.
     */
    private PowerManager.WakeLock wakeLock;

    static {
        System.currentTimeMillis();
        deviceBlacklist.add("GT-S5830I");
        deviceBlacklist.add("GT-S5830");
        deviceBlacklist.add("G3");
        deviceBlacklist.add("HERO");
        deviceBlacklist.add("HERO200");
        deviceBlacklist.add("XZD_HERO_CDMA");
        deviceBlacklist.add("G6");
        deviceBlacklist.add("LEGEND");
        deviceBlacklist.add("HTC LEGEND");
        deviceBlacklist.add("G12");
        deviceBlacklist.add("DESIRE S");
        deviceBlacklist.add("HTC DESIRE S");
        deviceBlacklist.add("HD7");
        deviceBlacklist.add("WILDFIRE S");
        deviceBlacklist.add("HTC WILDFIRE S");
        deviceBlacklist.add("HTC CHACHA A810B");
        deviceBlacklist.add("GT-I9003");
        deviceBlacklist.add("GT-I9003L");
        deviceBlacklist.add("vivo V2");
        deviceBlacklist.add("U8860");
    }

    @Override
    public void onReceiveInter(Context context, Intent intent) {
    }

    /**
     * All work happens here rather than in onReceiveInter. mContext, not the context parameter, is
     * used for broadcasts and prefs, and several sends are skipped when it is null.
     */
    @Override
    public void onReceiveInterAsync(Context context, Intent intent) {
        System.currentTimeMillis();
        final String action = intent.getAction();
        // Reset on every call; nothing below reads it again.
        configSource = null;
        // Stays -1 unless a screen change or plug change sets it, and is copied to lastAction at
        // the end.
        int sAction = -1;

        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            screenOn = true;
            sAction = 1;
            if (mContext != null) {
                ScreenSaverReporter.report(new ScreenOnEvent());

                // This screen-on broadcast sets no target package, unlike the battery broadcasts
                // below.
                Intent sIntent = new Intent();
                sIntent.putExtra("screen_lock_screen", "on");
                sIntent.setAction("com.cmcm.screensaver.screen_on");
                mContext.sendBroadcast(sIntent);
            }
        } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            int rawlevel;
            int plugged;
            int batteryStatus;
            try {
                // Missing extras default to level 0, plugged 0 and status UNKNOWN; these defaults
                // pass validation as "unplugged, unknown status".
                rawlevel = intent.getIntExtra("level", 0);
                plugged = intent.getIntExtra("plugged", 0);
                batteryStatus = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
                boolean isValidBatteryStatus = true;
                // A reading counts as invalid when it is unplugged but reports CHARGING or FULL,
                // when plugged is a value other than AC, USB or wireless, or when it is plugged
                // but reports DISCHARGING or NOT_CHARGING. For example, plugged=1 with status
                // DISCHARGING is rejected.
                if (plugged == 0) {
                    // Ignore unplugged while charging or full
                    if (batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING ||
                            batteryStatus == BatteryManager.BATTERY_STATUS_FULL) {
                        isValidBatteryStatus = false;
                    }
                } else if (plugged != BatteryManager.BATTERY_PLUGGED_AC &&
                        plugged != BatteryManager.BATTERY_PLUGGED_USB &&
                        plugged != BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                    isValidBatteryStatus = false;
                } else if (batteryStatus == BatteryManager.BATTERY_STATUS_DISCHARGING ||
                        batteryStatus == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
                    // Ignore plugged=AC/USB/wireless while discharging or not charging
                    isValidBatteryStatus = false;
                }

                // Invalid readings return at once, which also skips last-seen bookkeeping and the
                // updateTask repost at the end.
                if (!isValidBatteryStatus) {
                    Log.d("BatteryStatusRaw", "Invalid Battery Status, plugged:" + plugged + ", batteryStatus: " + batteryStatus);
                    ChargeMasterHelper.getLogger();
                    new StringBuilder("Invalid Battery Status, plugged:").append(plugged).append(", batteryStatus")
                            .append(batteryStatus);
                    ScreenSaverUtils.doNothing();
                    return;
                }

            } catch (RuntimeException e) {
                // Only a RuntimeException whose message contains the unmarshalling text is
                // swallowed, and the call then returns; any other runtime exception, including one
                // with a null message, is rethrown.
                if (e.getMessage() == null || !e.getMessage().contains("Unmarshalling unknown type code")) {
                    ScreenSaverUtils.doNothing();
                    throw e;
                }
                ChargeMasterHelper.getLogger();
                return;
            }

            // Drops exact repeats of the previous raw plug, level and status tuple, returning
            // before the repost at the end.
            if (lastPlugged == plugged && lastBatteryLevel == rawlevel && lastBatteryStatus == batteryStatus) {
                return;
            }
            if (ChargeFeatureHelper.isChargeSupported()) {
                Log.d("BatteryStatusRaw", " 普通充电逻辑：" + "batteryLevel = " + rawlevel + " mLastBatteryLevel = " +
                        lastBatteryLevel + "& plugged =  " + plugged + "  mLastPlugged =  " + lastPlugged + "& batteryStatus =" + batteryStatus + " mLastBatteryStatus =" + lastBatteryStatus);
            }
            // Compares the new raw level with the previously stored adjusted level, so a broadcast
            // asking for a battery display refresh goes out on any difference while the screen is
            // on.
            if (java.lang.Math.abs(rawlevel - this.batteryLevel) > 0) {
                if (screenOn) {
                    if (mContext != null) {
                        Intent bintent = new Intent();
                        bintent.setPackage(mContext.getPackageName());
                        bintent.putExtra("screen_lock_data_update", "battery");
                        bintent.setAction("com.cmcm.screensaver.update_data_battery");
                        mContext.sendBroadcast(bintent);
                    }
                }
            }
            // The raw level is overwritten by the adjusted one before saving. Later logic uses the
            // adjusted value, while lastBatteryLevel keeps the raw value for deduplication.
            this.batteryLevel = rawlevel;
            this.batteryLevel = BatteryUtils.adjustBatteryLevel(this.batteryLevel, plugged);
            BatteryUtils.saveBatteryInfo(this.batteryLevel, plugged, batteryStatus);
            // Full level derived from the scale extra, which defaults to 100 when absent.
            final int scale = BatteryUtils.getFullLevel(intent.getIntExtra("scale", 100));
            // Stored in the field so the custom-action branch, where the local is out of scope,
            // can check plug state.
            this.plugged = plugged;
            // if user unplug charger after battery full
            if (plugged == 0) {
                overFullReached = false;
                fullBatteryNotified = false;
                // Charge-done and trickle flags survive an unplug at 100, so unplugging and
                // replugging a full battery does not repeat the charging-done sound.
                if (100 != this.batteryLevel) {
                    chargingDoneHandled = false;
                    trickleChargeStarted = false;
                }

                // save the time when user unplug charger
                if (chargingFullStarted) {
                    unplugTime = System.currentTimeMillis();
                }

                if (keepAfterFull) {
                    // keep showing 100% for 5 minutes after unplugging a full battery
                    pluggedTime = System.currentTimeMillis();
                    // Example: full battery unplugged at T. An event at T+3 min reading 99 is
                    // shown as 100, while an event at T+6 min shows 99. Plugging in resets both
                    // timestamps to 0, which disables the rule.
                    if (100 != this.batteryLevel && unplugTime != 0 && ((pluggedTime - unplugTime) < 5 * 60 * 1000)) {
                        this.batteryLevel = 100;
                    }
                }

                firstFull = true;
                chargeDoneCheckTime = 0;
                currentChargeTime = 0;
            } else {
                // reset plugged and unplugged time when charger plugged
                pluggedTime = 0;
                unplugTime = 0;
                // The first plugged reading of exactly 95 starts the 30-minute clock. A charge
                // that never reports 95 keeps firstFull true and never hits the rule below.
                if (95 == this.batteryLevel && firstFull) {
                    firstFull = false;
                    chargeDoneCheckTime = System.currentTimeMillis();
                }

                currentChargeTime = System.currentTimeMillis();
                // Example: 95 reached at T, and at T+31 min the level reads 97, so it is reported
                // as 100 and overFullReached is set. At T+20 min it stays 97.
                if (currentChargeTime - chargeDoneCheckTime > 30 * 60 * 1000 && 100 != this.batteryLevel && !firstFull) {
                    this.batteryLevel = 100;
                    if (!overFullReached) {
                        overFullReached = true;
                    }
                }
            }
            final long now = System.currentTimeMillis();
            if (plugged == 0) {
                // 拔掉电源了
                chargingFullStarted = false;
                // Cancels alarms or handler messages from any earlier full charge on every
                // unplugged event.
                cancelChargingAlarm(mContext);
                // 未充满时拔掉电源，重置涓流计时
                if (this.batteryLevel < scale && batteryStatus != BatteryManager.BATTERY_STATUS_FULL) {
                    if (ChargeFeatureHelper.isChargeSupported()) {
                        Log.d("BatteryStatusRaw", "设置 sAfterFullStartTime = 0;");
                    }
                    chargeStartTime = 0;
                    trickleTimeLength = 0;
                }
            } else if (this.batteryLevel == scale && (batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING
                    || batteryStatus == BatteryManager.BATTERY_STATUS_FULL)) {
                // 电源插入后，并且充满
                chargeStartTime = now;
                chargingFullStarted = true;
                if (!chargingDoneHandled) {
                    final Context fContext = mContext;
                    if (ChargeFeatureHelper.isChargeSupported()) {
                        Log.d("BatteryStatusRaw", "开启涓流充电闹钟 " +
                                "startChargingAlarm()");
                    }
                    long alarmNow = System.currentTimeMillis();
                    // 仅在充满后十分钟以内触发
                    if (alarmNow - chargeStartTime < 10 * 60 * 1000) {
                        Intent alarmIntent = new Intent(BatteryActions.ACTION_BATTERY_CHANGED);
                        // With the fixed host package, timing uses AlarmManager. Otherwise a
                        // BatteryHandler is used, created only if none exists so that repeated
                        // full events do not stack timers.
                        if ("com.drarivik.kbatterydoctor".equals(DependenceHolder.instance.getHostPackageName())) {
                            // 注册涓流充电闹钟，每一分钟触发一次
                            PendingIntent sender = PendingIntent.getBroadcast(fContext, 0, alarmIntent, 0);
                            try {
                                // Repeats the custom battery action every minute, each one running
                                // the trickle branch. A SecurityException is silently ignored.
                                alarmManager.setRepeating(AlarmManager.RTC,
                                        alarmNow,
                                        60 * 1000,
                                        sender);
                            } catch (SecurityException e) {
                            }

                            // 第二个闹钟，间隔为充满后十分钟的剩余时间
                            PendingIntent senderCurr = PendingIntent.getBroadcast(fContext, 1, alarmIntent, 0);
                            try {
                                // The second alarm's interval is the remainder of the ten minutes
                                // after full. For example, 2 minutes elapsed gives 480000 ms.
                                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                                        alarmNow,
                                        10 * 60 * 1000 - (alarmNow - chargeStartTime),
                                        senderCurr);
                            } catch (SecurityException e) {
                            }
                        } else if (chargeTimerHandler == null) {
                            chargeTimerHandler = new BatteryHandler(fContext);
                            // Message 0 is sent immediately, and message 1 is delayed by the
                            // remaining ten-minute window with that delay also passed in arg1.
                            // cancelChargingAlarm removes both.
                            chargeTimerHandler.sendEmptyMessage(0);

                            long time = 10 * 60 * 1000 - (alarmNow - chargeStartTime);

                            Message m = Message.obtain();
                            m.what = 1;
                            // The ten-minute window is at most 600000 ms, so the int cast cannot
                            // overflow.
                            m.arg1 = (int) (time);
                            chargeTimerHandler.sendMessageDelayed(m, time);
                        }
                    }
                }

                if (!chargingDoneHandled) {
                    if (chargingFullStarted && !trickleChargeStarted) {
                        trickleChargeStarted = true;
                    }
                }
            }

            // 如果电量不等于满电量，则清零
            if (this.batteryLevel != scale) {
                trickleTimeLength = 0;
                BatteryConfigManager.getInstance(mContext).setAfterFullTimeLength(trickleTimeLength);
            }

            int newStatus;
            // FULL reported below the full level is downgraded to CHARGING, and CHARGING after
            // full has started is upgraded to FULL. Example: status FULL at level 98 of 100
            // becomes CHARGING, so 2 is stored.
            if (batteryStatus == BatteryManager.BATTERY_STATUS_FULL && this.batteryLevel != scale) {
                newStatus = BatteryManager.BATTERY_STATUS_CHARGING;
            } else {
                newStatus = batteryStatus;
            }
            saveBatteryStatus(newStatus == BatteryManager.BATTERY_STATUS_CHARGING && chargingFullStarted
                    ? BatteryManager.BATTERY_STATUS_FULL : newStatus);

            // 插上/拔出电源
            if (lastPlugged != -100 && lastPlugged != plugged) {
                ScreenSaverUtils.doNothing();
                // Source codes by case: screen on and plug in gives 5 when locked and 6 when
                // unlocked; screen on and unplug gives 7 when locked and 8 when unlocked; screen
                // off gives 1 for plug in and 2 for unplug.
                if (screenOn) {
                    // 屏幕亮了
                    if (plugged != 0) {
                        // 插上电源了
                        if (isKeyguardLocked(mContext)) {
                            BatteryConfigManager.getInstance(mContext);
                            BatteryConfigManager.setActiveTableSource(5);
                        } else {
                            BatteryConfigManager.getInstance(mContext);
                            BatteryConfigManager.setActiveTableSource(6);
                        }
                    } else {
                        // 拔出电源了
                        if (isKeyguardLocked(mContext)) {
                            BatteryConfigManager.getInstance(mContext);
                            BatteryConfigManager.setActiveTableSource(7);
                        } else {
                            BatteryConfigManager.getInstance(mContext);
                            BatteryConfigManager.setActiveTableSource(8);
                        }
                    }
                } else {
                    // 屏幕熄了
                    if (plugged != 0) {
                        // 插上电源了
                        BatteryConfigManager.getInstance(mContext);
                        BatteryConfigManager.setActiveTableSource(1);
                    } else {
                        // 拔出电源了
                        BatteryConfigManager.getInstance(mContext);
                        BatteryConfigManager.setActiveTableSource(2);
                    }
                }

                boolean isPlugIn = (plugged != 0);
                if (isPlugIn) {
                    if (mContext != null) {
                        Intent chargeIntent = new Intent();
                        chargeIntent.setPackage(mContext.getPackageName());
                        chargeIntent.putExtra("screen_lock_battery", "connect");
                        chargeIntent.setAction("com.cmcm.screensaver.battery_connect");
                        mContext.sendBroadcast(chargeIntent);
                    }
                    // Records the connect time; the disconnect path only checks that it is
                    // positive.
                    connectTime = System.currentTimeMillis();
                    BatteryUtils.getBatteryLevel();
                    ChargeSourceState.setState(1);
                } else {
                    if (mContext != null) {
                        Intent chargeIntent = new Intent();
                        chargeIntent.setPackage(mContext.getPackageName());
                        chargeIntent.putExtra("screen_lock_battery", "disconnect");
                        chargeIntent.setAction("com.cmcm.screensaver.battery_disconnect");
                        mContext.sendBroadcast(chargeIntent);
                    }
                    ChargeSourceState.setState(2);
                    if (connectTime > 0) {
                        System.currentTimeMillis();
                    }
                }
                AdRequestManager.getInstance();
                AdRequestManager.postRefresh();

                // Report fields: resource 1 for plug or 2 for unplug; if_code 1 with a lock
                // password or 2 without; if_unlock 0 with no password, otherwise 2 when in
                // restricted input mode and 1 when not; if_inapp 2 when the home screen is in
                // front, else 1; if_usage 1 or 2 for usage access.
                if (mContext != null) {
                    boolean inApp = ForegroundAppHelper.isHomeForeground(mContext);
                    int screenState = SourceStateHolder.getState();
                    boolean hasPassword = ScreenSaverUtils.hasLockScreenPassword(mContext);
                    int keyguardState = 0;
                    if (hasPassword) {
                        KeyguardManager km = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
                        keyguardState = km.inKeyguardRestrictedInputMode() ? 2 : 1;
                    }
                    boolean hasUsageAccess = UsageAccessHelper.hasUsageStatsPermission();

                    CmChargeOnoffInfoReport report = new CmChargeOnoffInfoReport();
                    report.addParam("resource", String.valueOf(isPlugIn ? 1 : 2));
                    report.addParam("if_code", String.valueOf(hasPassword ? 1 : 2));
                    report.addParam("if_screenon", String.valueOf(screenState));
                    report.addParam("if_unlock", String.valueOf(keyguardState));
                    report.addParam("if_inapp", String.valueOf(inApp ? 2 : 1));
                    report.addParam("if_usage", String.valueOf(hasUsageAccess ? 1 : 2));
                    report.send(true);
                }
                sAction = (plugged != 0) ? 3 : 4;
            } else if (lastPlugged == -100) {
                sAction = -1;
                ScreenSaverUtils.doNothing();
            } else {
                sAction = -1;
            }

            // A battery-changed event is reported to the screensaver only while the screen is on.
            if (screenOn) {
                ScreenSaverReporter.report(new BatteryChangedEvent());
            }

            // Raw values are stored, matching the comparison in the deduplication check above.
            lastPlugged = plugged;
            lastBatteryLevel = rawlevel;
            lastBatteryStatus = batteryStatus;
        } else if (BatteryActions.ACTION_BATTERY_CHANGED.equals(action) && plugged != 0 && chargeStartTime != 0) {
            if (ChargeFeatureHelper.isChargeSupported()) {
                Log.d("BatteryStatusRaw", "处理涓流充电逻辑 " +
                        "handleTrickleProcess()");
            }
            final long now = System.currentTimeMillis();

            // 未初始化时从 shared preference 里面读出涓流时长
            BatteryConfigManager cmGr = BatteryConfigManager.getInstance(mContext);
            // -1 means the in-memory copy is not loaded yet, so the persisted value, defaulting to
            // 0, is read once.
            if (BatteryConfigManager.afterFullTimeLength == -1L) {
                BatteryConfigManager.afterFullTimeLength = cmGr.preferences.getLong("after_full_time_length", 0L);
            }
            trickleTimeLength = (int) BatteryConfigManager.afterFullTimeLength;

            int sMaxTrickleTimeLength = 10;
            // Clamps the count to 0..10 and persists any correction before counting.
            if (trickleTimeLength > sMaxTrickleTimeLength) {
                trickleTimeLength = sMaxTrickleTimeLength;
                BatteryConfigManager.getInstance(mContext).setAfterFullTimeLength(trickleTimeLength);
            }
            if (trickleTimeLength < 0) {
                trickleTimeLength = 0;
                BatteryConfigManager.getInstance(mContext).setAfterFullTimeLength(trickleTimeLength);
            }

            // Adds one only after at least one whole minute since chargeStartTime. Example: a
            // stored value of 4 with 150 s elapsed gives 150000/60000 = 2 > 0, so the count
            // becomes 5.
            if ((int) ((now - chargeStartTime) / (1000 * 60)) > 0) {
                trickleTimeLength++;
                if (ChargeFeatureHelper.isChargeSupported()) {
                    Log.d("BatteryStatusRaw", "更新涓流充电时长 " +
                            "sTrickleTimeLength=" + trickleTimeLength);
                }
            } else {
                if (ChargeFeatureHelper.isChargeSupported()) {
                    Log.d("BatteryStatusRaw", "还差【" + (60 - ((now - chargeStartTime) / 1000)) +
                            "秒】可以开始用广播模拟涓流");
                }
            }
            BatteryConfigManager.getInstance(mContext).setAfterFullTimeLength(trickleTimeLength);
            if (keepAfterFull && plugged != 0) {
                BatteryUtils.updateTrickleState();
            }

            // 6: 涓流充电完成
            int bStatus = saveBatteryStatus(BatteryManager.BATTERY_STATUS_FULL);
            if (bStatus == 6 && !chargingDoneHandled) {
                if (ChargeFeatureHelper.isChargeSupported()) {
                    Log.d("BatteryStatusRaw", "涓流充电完成！");
                }

                OverChargingSoundHelper.getInstance();
                boolean shouldSound = OverChargingSoundHelper.shouldPlaySound();
                boolean isScreenSaverEnabled = DependenceHolder.instance.isScreenSaverEnabled();
                boolean isOverChargingRemind = ScreenSaverPrefs.getInstance(mContext).isOverChargingReminderOn();
                // The "overcharging_disturb" toggle defaults to true when the preference is unset.
                boolean isOverChargingDisturb = ScreenSaverPrefs.getInstance(mContext).getBoolean(
                        "overcharging_disturb", true);
                boolean shouldPlay;
                if (shouldSound && isScreenSaverEnabled && isOverChargingRemind) {
                    if (isOverChargingDisturb) {
                        Calendar calendar = Calendar.getInstance();
                        // Times are compared in minutes since midnight.
                        int totalMinNow = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
                        int totalMinStart = ScreenSaverPrefs.getInstance(mContext).
                                getDisturbStartTime().getHours() * 60 +
                                ScreenSaverPrefs.getInstance(mContext).
                                        getDisturbStartTime().getMinutes();
                        int totalMinEnd = ScreenSaverPrefs.getInstance(mContext).
                                getDisturbEndTime().getHours() * 60 +
                                ScreenSaverPrefs.getInstance(mContext).
                                        getDisturbEndTime().getMinutes();
                        // With start > end the allowed window lies between end and start. Example:
                        // start 22:00 (1320), end 07:00 (420): now 12:00 (720) plays, while now
                        // 23:00 (1380) does not.
                        if (totalMinEnd <= totalMinNow && totalMinNow <= totalMinStart) {
                            shouldPlay = true;
                        } else {
                            shouldPlay = false;
                        }

                        // 开始和结束时间相同时，认为和空一样，不做处理
                        if (totalMinStart == totalMinEnd) {
                            shouldPlay = true;
                        }

                        // 开始时间小于结束时间（反选）
                        if (totalMinStart < totalMinEnd) {
                            if (totalMinStart <= totalMinNow && totalMinNow <= totalMinEnd) {
                                shouldPlay = false;
                            } else {
                                shouldPlay = true;
                            }
                        }
                        Log.d("BatteryStatusRaw",
                                "[shouldRingChargingDoneSound][CM] , shouldSound: " + shouldSound +
                                        ", isScreenSaverEnabled: " + isScreenSaverEnabled + ", isOverChargingRemind: " + isOverChargingRemind +
                                        ", isOverChargingDisturb: " + isOverChargingDisturb + ", isValidTime: " + shouldPlay + ", totalMinEnd: " + totalMinEnd +
                                        " ,totalMinStart: " + totalMinStart + ", totalMinNow: " + totalMinNow);
                    } else {
                        Log.d("BatteryStatusRaw",
                                "[shouldRingChargingDoneSound][CM] True!, shouldSound: " + shouldSound +
                                        ", isScreenSaverEnabled: " + isScreenSaverEnabled + ", isOverChargingRemind: " + isOverChargingRemind +
                                        ", isOverChargingDisturb: " + isOverChargingDisturb);
                        shouldPlay = true;
                    }
                } else {
                    Log.d("BatteryStatusRaw",
                            "[shouldRingChargingDoneSound][CM] False!, shouldSound: " + shouldSound +
                                    ", isScreenSaverEnabled: " + isScreenSaverEnabled + ", isOverChargingRemind: " + isOverChargingRemind);
                    shouldPlay = false;
                }

                if (shouldPlay) {
                    String alarmUriStr = ScreenSaverPrefs.getInstance(AppInitializer.getContext()).getOverChargeAlarmUri();
                    // An empty stored URI falls back to the bundled raw sound. Otherwise the
                    // chosen ringtone plays and is stopped after 3000 ms from the main looper,
                    // which is skipped when the URI resolves to no ringtone.
                    if (TextUtils.isEmpty(alarmUriStr)) {
                        SoundPlayer.getInstance().playSound(R.raw.b, new ScreenRefreshAction());
                    } else {
                        Ringtone ringtone = RingtoneManager.getRingtone(AppInitializer.getContext(), Uri.parse(alarmUriStr));
                        if (ringtone != null) {
                            ringtone.play();
                            Handler h = new Handler(Looper.getMainLooper());
                            h.postDelayed(new StopRingtoneTask(ringtone), 3000);
                        }
                    }

                    Context appContext = AppInitializer.getContext();
                    try {
                        // The lock is screen-bright with ACQUIRE_CAUSES_WAKEUP, so acquiring it
                        // turns the screen on. It is taken for 3000 ms only if not already held,
                        // and soundPlaying is set only then; any exception is printed and ignored.
                        if (null == wakeLock) {
                            PowerManager pm = (PowerManager) appContext
                                    .getSystemService(Context.POWER_SERVICE);
                            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, "BatteryStatusRaw");
                        }
                        if (!wakeLock.isHeld()) {
                            wakeLock.acquire(3000);
                            soundPlaying.set(true);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Stops the per-minute timers and marks charging done, so later custom-action
                // ticks skip this block.
                cancelChargingAlarm(mContext);
                chargingDoneHandled = true;
                // fullBatteryNotified is set here only when the adjusted level is below 100.
                if (100 != this.batteryLevel && !fullBatteryNotified) {
                    fullBatteryNotified = true;
                }
            }
            if (screenOn) {
                ScreenSaverReporter.report(new BatteryChangedEvent(BatteryUtils.getBatteryInfo()));
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            screenOn = false;
            sAction = 2;
            if (mContext != null) {
                Intent sIntent = new Intent();
                sIntent.putExtra("screen_lock_screen", "off");
                sIntent.setAction("com.cmcm.screensaver.screen_off");
                mContext.sendBroadcast(sIntent);
            }
        }
        // post a message to SideSlipManager's handler
        SideSlipManager.getInstance().mHandler.removeCallbacks(updateTask);
        lastAction = sAction;
        SideSlipManager.getInstance().mHandler.post(updateTask);
    }

    /**
     * Returns true in restricted input mode, otherwise uses isKeyguardLocked on API 16 and up, or
     * reflection on API 14–15. It returns false on older APIs or when reflection fails.
     */
    private static boolean isKeyguardLocked(Context context) {
        KeyguardManager kgm = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (kgm.inKeyguardRestrictedInputMode()) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (kgm.isKeyguardLocked())
                return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                return (Boolean) KeyguardManager.class.getDeclaredMethod("isKeyguardLocked")
                        .invoke(kgm);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    private void cancelChargingAlarm(Context context) {
        if (ChargeFeatureHelper.isChargeSupported()) {
            Log.d("BatteryStatusRaw", "endChargingAlarm()");
        }

        // Cancellation follows the same host-package split as the setup, so it cancels whichever
        // timer kind was started.
        if ("com.drarivik.kbatterydoctor".equals(DependenceHolder.instance.getHostPackageName())) {
            // alarmManager is fetched lazily here if it was never set.
            if (alarmManager == null) {
                alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            }
            // 取消涓流充电闹钟
            if (alarmManager != null) {
                Intent intent = new Intent(BatteryActions.ACTION_BATTERY_CHANGED);
                PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
                try {
                    alarmManager.cancel(sender);
                } catch (Exception e) {
                }

                PendingIntent senderCurr = PendingIntent.getBroadcast(context, 1, intent, 0);
                try {
                    alarmManager.cancel(senderCurr);
                } catch (Exception e) {
                }
            }
        } else {
            if (chargeTimerHandler != null) {
                chargeTimerHandler.removeMessages(0);
                chargeTimerHandler.removeMessages(1);
                // Nulling the handler lets the next full event create a fresh one, since setup
                // only creates a handler when this is null.
                chargeTimerHandler = null;
            }
        }
    }

    /**
     * Maps status to a stored code: CHARGING gives 1 at level 80 or below and 2 above; FULL gives
     * 3 while the trickle count is in 0..9 and charging is not done, and 6 otherwise; any other
     * status gives 0. Example: level 85 while charging stores 2.
     */
    private int saveBatteryStatus(int batteryStatus) {
        final int sMaxTrickleTimeLength = 10;
        int tmpBatteryStatusConfig = 0;

        switch (batteryStatus) {
            // 充电中
            case BatteryManager.BATTERY_STATUS_CHARGING:
                // 电量充到80以上为2，否则为1
                if (batteryLevel <= 80) {
                    tmpBatteryStatusConfig = 1;
                } else {
                    tmpBatteryStatusConfig = 2;
                }
                break;
            // 电量已经充满
            case BatteryManager.BATTERY_STATUS_FULL:
                // 涓流充电未满10分钟为3，否则充电完成为6
                if (trickleTimeLength < sMaxTrickleTimeLength && trickleTimeLength >= 0 && !chargingDoneHandled) {
                    tmpBatteryStatusConfig = 3;
                } else {
                    tmpBatteryStatusConfig = 6;
                }
                break;
            default:
                break;
        }

        SharedPreferences.Editor ed = BatteryConfigManager.getInstance(mContext).preferences.edit();
        ed.putInt("battery_status", tmpBatteryStatusConfig);
        // commit writes synchronously, so the returned code matches what is persisted by the time
        // callers act on it.
        ed.commit();
        return tmpBatteryStatusConfig;
    }
}
