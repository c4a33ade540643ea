/*
 * Broadcast receiver that triggers a background fetch with the application context for every
 * intent it receives.
 */
package com.torrobex.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScheduleReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    I2WAPI.triggerBackgroundFetch(context.getApplicationContext());
  }
}
