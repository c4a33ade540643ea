/*
 * Runs on the AppHandler executor for each SDK_DOWNLOAD_TRAFFIC message. It reads the byte count
 * from the message Bundle and the listener object from the core's activity reference. Any failure,
 * including a listener without the method, is only logged.
 */
package com.elderix.sdk.dispatch;

import android.os.Bundle;

import com.elderix.sdk.core.EventScheduler;
import com.elderix.sdk.util.Logger;

import java.lang.reflect.Method;

/**
 * Passes the download byte count to the registered download traffic listener's
 * onDownloadTaskEnded(long), found by reflection.
 */
final class TrafficRunnable implements Runnable {
  private AppHandler owner = null;
  private Bundle data = null;
  TrafficRunnable(AppHandler owner, Bundle data) {
    this.owner = owner;
    this.data = data;
  }

  @Override
  public final void run() {
    try {
      long downloadTraffic = this.data.getLong("download_traffic");

      Object activity = null;

      EventScheduler core = this.owner.core;
      if (core.activityRef != null) {
        activity = core.activityRef.get();
      }

      // Nothing is called when no listener is present or the count is zero or negative.
      if (activity != null && downloadTraffic > 0) {
        Class[] args = new Class[1];
        args[0] = long.class;
        Method method;
        // getMethod finds only a public method taking a primitive long. Otherwise it throws
        // NoSuchMethodException, which the catch logs.
        method = activity.getClass().getMethod("onDownloadTaskEnded", args);
        method.invoke(activity, downloadTraffic);
      }
    }
    catch (Throwable ex) {
      Logger.logError(ex);
    }
  }
}
