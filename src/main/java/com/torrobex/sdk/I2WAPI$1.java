package com.torrobex.sdk;

import android.app.Activity;
import android.content.Context;

import com.elderix.sdk.core.SdkManager;
import com.elderix.sdk.callback.Task;

/**
 * Queued by init. Does nothing unless the context is an Activity, the same as the direct path.
 */
final class I2WAPI$1 implements Task {
  private Context context;
  private SdkManager controller;

  I2WAPI$1(Context context, SdkManager mgr) {
    this.context    = context;
    this.controller = mgr;
  }

  @Override
  public final void execute() {
    if (this.context instanceof Activity) {
      this.controller.handleDeepLink((Activity)this.context);
    }
  }
}
