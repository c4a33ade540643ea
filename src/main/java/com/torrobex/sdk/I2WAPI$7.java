package com.torrobex.sdk;

import com.elderix.sdk.core.SdkManager;
import com.elderix.sdk.callback.Task;

import java.lang.ref.WeakReference;

final class I2WAPI$7 implements Task {
  private SdkManager controller;
  private WeakReference<AdUrlLoadingListener> listenerRef;

  I2WAPI$7(SdkManager mgr, WeakReference<AdUrlLoadingListener> listenerRef) {
    this.controller  = mgr;
    this.listenerRef = listenerRef;
  }

  @Override
  public final void execute() {
    // Passes null if the weakly held listener was collected before this queued task ran.
    this.controller.setVisibilityRef(this.listenerRef.get());
  }
}
