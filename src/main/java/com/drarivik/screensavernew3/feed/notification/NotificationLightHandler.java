/*
 * Decides on its looper, after the manager's delay, whether a pending notification should wake the
 * screen. Each MSG_LIGHT message carries a notification key, and the key must still be pending.
 * Three ScreenSaverPrefs switches must be on, and the current time must fall in the night-mode
 * window. When every check passes, it takes the manager's shared wake lock and sets sLightPending,
 * which consumeLightFlag reads.
 */
package com.drarivik.screensavernew3.feed.notification;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;

import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.ixvatra.security.AppContext;

import java.util.Date;

final class NotificationLightHandler extends Handler {
    public static final int MSG_LIGHT = 1;

    private NotificationLightManager manager;

    NotificationLightHandler(NotificationLightManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.obj == null) {
            return;
        }

        switch (msg.what) {
            case MSG_LIGHT: {
                Object key = msg.obj;

                boolean removed;
                synchronized (manager.pendingLock) {
                    // Removing the key under the manager's lock both checks it and consumes it. If
                    // the notification was withdrawn during the delay, the remove fails and
                    // nothing is lit.
                    removed = manager.pendingKeys.remove(key);
                }

                if (!removed)
                    break;

                Context ctx = AppContext.getContext();

                ScreenSaverPrefs prefs = ScreenSaverPrefs.getInstance(ctx);
                boolean switch_enabled = prefs.getBoolean("charge_screen_switch", false);
                if (!switch_enabled)
                    break;

                boolean notify_enabled = prefs.getBoolean("charge_screen_message_notify_switch", false);
                if (!notify_enabled)
                    break;
                // Unlike the two switches above, this one counts as on when it was never stored.
                boolean auto_light_enabled = prefs.getBoolean("charge_screen_message_auto_light_switch", true);
                if (!auto_light_enabled)
                    break;

                boolean light = false;
                Date now = new Date();
                // Milliseconds since local midnight, with seconds dropped: 09:30 gives 9*3600000 +
                // 30*60000 = 34,200,000.
                long cur_minute = (now.getHours() * 60 * 60 * 1000) + (now.getMinutes() * 60 * 1000);

                ScreenSaverPrefs lightPrefs = ScreenSaverPrefs.getInstance(AppContext.getContext());
                Date start_date = lightPrefs.getNightModeStartTime();
                // A missing start or end time, or equal start and end times, lights the screen at
                // any hour.
                if (start_date == null) {
                    light = true;
                } else {
                    long start_minute = (start_date.getHours() * 60 * 60 * 1000) + (start_date.getMinutes() * 60 * 1000);
                    Date end_date = lightPrefs.getNightModeEndTime();
                    if (end_date == null) {
                        light = true;
                    } else {
                        long end_minute = (end_date.getHours() * 60 * 60 * 1000) + (end_date.getMinutes() * 60 * 1000);
                        if (start_minute == end_minute) {
                            light = true;
                        } else if (end_minute < start_minute) {
                            if (cur_minute >= start_minute && cur_minute <= 24 * 60 * 60 * 1000L) {
                                light = true;
                            } else if (cur_minute <= end_minute) {
                                light = true;
                            }
                        } else if (cur_minute >= start_minute && cur_minute <= end_minute) {
                            light = true;
                        }
                    }
                }

                if (light) {

                    Context appCtx = ctx.getApplicationContext();

                    Log.d("SSNotiLight", "light screen:" + key);
                    try {
                        PowerManager pm = (PowerManager) appCtx.getSystemService(Context.POWER_SERVICE);
                        // Created once and kept on the manager, so later messages reuse the same
                        // wake lock.
                        if (null == manager.wakeLock) {
                            manager.wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "SSNotiLight");
                        }

                        if (!manager.wakeLock.isHeld()) {
                            // The timed acquire releases itself after 3000 ms, and it is skipped
                            // while the lock is already held.
                            manager.wakeLock.acquire(3000);
                        }
                    } catch (Exception e) {
                        Log.w("SSNotiLight", Log.getStackTraceString(e));
                    }

                    // 标记屏幕已被通知点亮
                    NotificationLightManager.sLightPending.set(true);
                }

                break;
            }
            default: {
                break;
            }
        }
    }
}
