package com.torrobex.sdk;

import com.elderix.sdk.core.SdkManager;
import com.elderix.sdk.callback.Task;

import java.util.List;

/**
 * Holds the copy made by setAudienceTargetingTags, or null if the caller passed null.
 */
final class I2WAPI$5 implements Task {

  private SdkManager controller;
  private List<String> tags;

  I2WAPI$5(SdkManager mgr, List<String> tags) {
    this.controller = mgr;
    this.tags       = tags;
  }

  @Override
  public final void execute() {
    this.controller.setAudienceTargets(this.tags);
  }
}
