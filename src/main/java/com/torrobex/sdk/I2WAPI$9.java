package com.torrobex.sdk;

import com.elderix.sdk.core.SdkManager;
import com.elderix.sdk.callback.Task;

final class I2WAPI$9 implements Task {
  private SdkManager controller;
  private String     placement;

  I2WAPI$9(SdkManager mgr, String placement) {
    this.controller = mgr;
    this.placement  = placement;
  }

  @Override
  public final void execute() {
    // Same arguments as the direct path in I2WAPI.preload, so both paths behave alike.
    this.controller.preloadAds(
        new String[]{this.placement},
        new int[]{1});
  }
}
