package com.torrobex.sdk;

import com.elderix.sdk.core.SdkManager;
import com.elderix.sdk.callback.Task;

/**
 * Replays blockAd with the arguments captured at call time. The Ad is kept by reference.
 */
final class I2WAPI$8 implements Task {
  private SdkManager controller;
  private Ad ad;
  private int type;
  private String reason;

  I2WAPI$8(SdkManager mgr, Ad ad, int type, String reason) {
    this.controller = mgr;
    this.ad = ad;
    this.type = type;
    this.reason = reason;
  }

  @Override
  public final void execute() {
    this.controller.blockAd(this.ad, this.type, this.reason);
  }
}
