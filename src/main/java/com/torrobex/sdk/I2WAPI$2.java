package com.torrobex.sdk;

import com.elderix.sdk.core.SdkManager;
import com.elderix.sdk.callback.Task;

/**
 * Applies the cache size that setMaximumBitmapCacheSize queued before initialization.
 */
final class I2WAPI$2 implements Task {
  private SdkManager controller;
  private int size;

  I2WAPI$2(SdkManager mgr, int size) {
    this.controller = mgr;
    this.size       = size;
  }

  @Override
  public final void execute() {
    this.controller.setBitmapCacheSize(this.size);
  }
}
