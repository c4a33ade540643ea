/*
 * Builds and sends the over-charging sound broadcast to one target package. A request (needReply
 * true) carries only the sender and a global-setting query. A report carries whether the charge
 * screen switch is on, plus the disableSound flag. When the switch is on and prefs are available,
 * it also carries the reminder sound, the do-not-disturb flag and the time range from
 * ScreenSaverPrefs. OverChargingSoundHelper and OverChargingSoundReceiver call it, and the
 * receiver answers a query by sending a report back through this same method.
 */
package com.drarivik.screensavershared.avoid;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.screensavershared.dependence.DependenceHolder;

/**
 * <p>Sender for notifying new OverCharging Sound state, sending to packages which
 * have registered receiver for action <b>com.overcharging.sound.state.action</b>.
 * <br>The transporting parameters below are filled:
 * <ol>
 * <li><b>EXTRA_NEED_REPLY</b>: If need ask for target over charging sound state.</li>
 * <ul>
 *   <li style="margin-bottom: 0px">If EXTRA_NEED_REPLY is true, EXTRA_QUERY tells the info to be queried.</li>
 * </ul>
 * <li><b>EXTRA_FROM</b>: Getting source from <i>Context.getPackageName()</i></li>
 * <li><b>EXTRA_QUERY</b>: Info to be queryed. Now available:</li>
 * <ul>
 *   <li style="margin-bottom: 0px"><b>QUERY_GLOBAL_SETTING</b>: Get target global setting state.</li>
 * </ul>
 * <li><b>EXTRA_SOUND_STATE</b>: Over charging sound state of the sender.</li>
 * <li><b>EXTRA_DISABLE_SOUND</b>: Whether it disable sound, meanwhile the <b>EXTRA_NEED_REPLY</b> is <i>false</i>.</li>
 * </ol>
 * 
 * </p>
 */
public final class OverChargingSender {
    /** The origin party of intent */
    public static String EXTRA_FROM = "from";
    /** Key for whether need reply state of target party. */
    public static String EXTRA_NEED_REPLY = "need_reply";
    /** Key for query. */
    public static String EXTRA_QUERY = "query";
    /** Info for querying whether target party enable global setting. */
    public static String QUERY_GLOBAL_SETTING = "global_setting";
    /** Key for over charging sound state. */
    public static String EXTRA_SOUND_STATE = "overcharging_sound_state";
    /** Key for disturb state. */
    public static String EXTRA_DO_NOT_DISTURB = "do_not_disturb";
    /** Key for do not disturb time. */
    public static String EXTRA_DO_NOT_DISTURB_TIME = "do_not_disturb_time";
    /** Key for whether the screen saver is on; the over charging status is packed only then. */
    public static String EXTRA_SCREEN_SAVER_STATUS = "screen_saver_status";
    /** Key for whether the sender disables sound. */
    public static String EXTRA_DISABLE_SOUND = "disable_sound";
    
    /**
     * Created lazily by the synchronized getInstance. The context is captured once from
     * DependenceHolder, which must be set before the first call.
     */
    private static OverChargingSender instance;
    private Context mContext;
    
    public static synchronized OverChargingSender getInstance() {
        if (instance == null) {
            instance = new OverChargingSender();
        }
        return instance;
    }
    
    private OverChargingSender() {
        mContext = DependenceHolder.instance.getContext();
    }

    /**
     * Returns false only for an empty target, and then nothing is sent. True means the broadcast
     * was handed to sendBroadcast, not that anything received it.
     */
    public final boolean sendOverChargingState(String target, boolean needReply, boolean disableSound) {
        boolean result = false;
        Log.i("CM_OCSender", "[tell] target: " + target + ", query: " + needReply);
        if (!TextUtils.isEmpty(target)) {
            Intent intent = new Intent();
            intent.setAction("com.overcharging.sound.state.action");
            // setPackage limits delivery to receivers inside the target package.
            intent.setPackage(target);
            intent.putExtra(EXTRA_FROM, mContext.getPackageName());
            // A query carries none of our own state; the target answers with a report instead.
            if (needReply) {
                intent.putExtra(EXTRA_QUERY, QUERY_GLOBAL_SETTING);
                intent.putExtra(EXTRA_NEED_REPLY, true);
            } else {
                if (DependenceHolder.instance.isChargeScreenSwitchOn()) {
                    intent.putExtra(EXTRA_SCREEN_SAVER_STATUS, true);
                    // pack current over charging status
                    ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(mContext);
                    if (prefs != null) {
                        boolean sound = prefs.isOverChargingReminderOn();
                        // A missing disturb preference defaults to true here, while the receiver's
                        // applySoundState reads a missing extra as false.
                        boolean disturb = prefs.getBoolean("overcharging_disturb", true);
                        String time = prefs.getDisturbTimeRange();
                        Log.i("CM_OCSender", "[packOverChargingStatus] sound: " + sound + ", disturb: " + disturb + ", don't disturb time: " + time);
                        intent.putExtra(EXTRA_SOUND_STATE, sound);
                        intent.putExtra(EXTRA_DO_NOT_DISTURB, disturb);
                        intent.putExtra(EXTRA_DO_NOT_DISTURB_TIME, time);
                    }
                } else {
                    // With the switch off only the false status is packed, and
                    // OverChargingSoundReceiver then drops the sender from its active list.
                    intent.putExtra(EXTRA_SCREEN_SAVER_STATUS, false);
                }
                // disableSound goes into every report, whether or not the switch is on.
                intent.putExtra(EXTRA_DISABLE_SOUND, disableSound);
            }
            mContext.sendBroadcast(intent);
            result = true;
        }
        return result;
    }
    
}
