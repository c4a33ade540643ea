package com.torrobex.sdk;

import com.elderix.sdk.core.SdkManager;
import com.elderix.sdk.callback.Task;

/**
 * Replays a background fetch, such as one from ScheduleReceiver, requested before initialization.
 */
final class I2WAPI$6 implements Task {
  private SdkManager controller;

  I2WAPI$6(SdkManager mgr) {
    this.controller = mgr;
  }

  @Override
  public final void execute() {
    this.controller.onBackgroundFetch();
  }
}
