package com.torrobex.sdk;

import com.elderix.sdk.core.SdkManager;
import com.elderix.sdk.callback.Task;

/**
 * Replays an onActivityResume call made before the manager was initialized.
 */
final class I2WAPI$3 implements Task {
  private SdkManager controller;

  I2WAPI$3(SdkManager mgr) {
    controller = mgr;
  }

  @Override
  public final void execute() {
    this.controller.onActivityResume();
  }
}
