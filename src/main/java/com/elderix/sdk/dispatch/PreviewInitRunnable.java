/*
 * Runs on its own thread at SDK start-up. It loads the advertising id, copies the tracking-limited
 * flag into the DNT setting when the two differ, and then stores the id. A null result stores a
 * null id and leaves DNT unchanged.
 */
package com.elderix.sdk.dispatch;

import com.elderix.sdk.util.AdvertisingIdLoader;
import com.elderix.sdk.util.AdvertisingIdResult;
import com.elderix.sdk.util.ErrorReporter;

final class PreviewInitRunnable implements Runnable {
  private AppHandler owner = null;

  PreviewInitRunnable(AppHandler owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    try {
      boolean dntEnabled = this.owner.config.getDNT();

      AdvertisingIdLoader idLoader  = new AdvertisingIdLoader();
      AdvertisingIdResult result    = idLoader.load(this.owner.core.context);

      String adid = null;
      if (null != result) {
        adid = result.advertisingId;
        if (dntEnabled != result.trackingLimited) {
          this.owner.config.setDntEnabled(result.trackingLimited);
        }
      }

      this.owner.config.setAdvertisingId(adid);
    } catch (Throwable ex) {
      ErrorReporter.report(this.owner.core.dispatcher, ex);
    }
  }
}
