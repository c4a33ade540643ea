/*
 * Routes battery, time and date broadcasts to the MainLayout that registered it in onAttach. Feed
 * scrolling is posted to the main thread, and the receiver updates the layout's charge message,
 * adapter charge state, battery level and clock text. Each action is matched case-insensitively,
 * and at most one branch runs per intent.
 */
package com.drarivik.screensaver.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.framecheck.receiver.CMBaseReceiver;
import com.drarivik.screensavernew3.feed.dispatch.FeedDataManager;
import com.drarivik.screensavershared.base.BatteryActions;
import com.drarivik.screensavershared.base.BatteryUtils;
import com.talvelor.screensaver.BatteryRemainTime;

class UpdateBroadcastReceiver extends CMBaseReceiver {

  private MainLayout layout;

  UpdateBroadcastReceiver(MainLayout lyt) {
    layout = lyt;
  }

  @Override public void onReceiveInter(Context context, final Intent intent) {
    // Intents that are null or have an empty action are ignored.
    if (intent == null) {
      return;
    }
    final String action = intent.getAction();
    if (TextUtils.isEmpty(action)) {
      return;
    }
    Log.e("Action", String.valueOf(action));
    if ("com.cmcm.screensaver.update_data_battery".equalsIgnoreCase(action)) {
      Handler handler = new Handler(Looper.getMainLooper());
      handler.post(new AutoScrollRunnable(layout));
      // The battery helpers run only when DefaultCallbacks.instance is set.
      if (DefaultCallbacks.instance != null) {
        BatteryUtils.checkHalfBattery();
        BatteryUtils.getBatteryLevel();
      }
    } else if ("com.cmcm.screensaver.battery_connect".equalsIgnoreCase(action)) {
      // On connect the clean intro may start and the adapter's charge timing restarts. The
      // remaining time is multiplied by 60 and truncated, e.g. 1.5 gives 90.
      layout.showCleanAnimIfNeeded();
      if (layout.feedAdapter != null) {
        layout.feedAdapter.resetCardAnim();
        layout.feedAdapter.mStartTime = SystemClock.elapsedRealtime();
        layout.feedAdapter.setChargeStartTime(
            (int) (60 * BatteryRemainTime.getInstance().getRemainTime()));
      }
      Handler handler = new Handler(Looper.getMainLooper());
      handler.post(new AutoScrollRunnable(layout));
      if (DefaultCallbacks.instance != null) {
        BatteryUtils.getBatteryLevel();
      }
      if (layout.mHandler != null) {
        layout.mHandler.sendMessageDelayed(
            layout.mHandler.obtainMessage(MainLayout.CUSTOM_MSG_CHARGE_MESSAGE), 10000);
      }
    } else if ("com.cmcm.screensaver.battery_disconnect".equalsIgnoreCase(action)) {
      if (layout.mHandler != null) {
        layout.mHandler.removeMessages(MainLayout.CUSTOM_MSG_CHARGE_MESSAGE);
      }
      if (layout.feedAdapter != null) {
        // Clearing the level makes the adapter's next level reading start fresh.
        layout.feedAdapter.lastBatteryLevel = 0;
      }
      Handler handler = new Handler(Looper.getMainLooper());
      handler.post(new AutoScrollRunnable(layout));
      if (DefaultCallbacks.instance != null) {
        BatteryUtils.getBatteryLevel();
      }
    } else if (BatteryActions.ACTION_BATTERY_CHANGED.equalsIgnoreCase(action)) {
      int newLevel = BatteryUtils.getBatteryLevel();
      // The scroll and half-battery check run only when the level differs from the last one seen.
      if (layout.lastBatteryLevel != newLevel) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new AutoScrollRunnable(layout));
        if (DefaultCallbacks.instance != null) {
          BatteryUtils.checkHalfBattery();
        }
        layout.lastBatteryLevel = newLevel;
      }
      // Minute bucket: epoch ms / 60000, e.g. 125,000 ms gives 2. Time and date refresh here only
      // in a new minute while the screen is off, and lastMinute advances either way.
      long now = System.currentTimeMillis() / 1000 / 60;
      if (now != layout.lastMinute) {
        if (FeedDataManager.isScreenOff(layout.mContext)) {
          layout.updateTime();
          layout.updateDate();
        }
      }
      layout.lastMinute = now;
    } else if (Intent.ACTION_TIME_TICK.equalsIgnoreCase(action)) {
      // A time tick refreshes only the time, and a date change only the date.
      layout.updateTime();
    } else if (Intent.ACTION_DATE_CHANGED.equalsIgnoreCase(action)) {
      layout.updateDate();
    }
  }

  @Override public void onReceiveInterAsync(Context context, Intent intent) {

  }
}
