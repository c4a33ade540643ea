/*
 * Run through notifyListener on the UI thread. It calls onSuccess when success is true, otherwise
 * onError with the stored code.
 */
package com.cmcm.orion.picks.api;

final class CallbackTask
  implements Runnable
{
  private boolean success;
  private int errorCode;
  private BrandScreenAd brandAd;

  CallbackTask(BrandScreenAd brandAd, boolean success, int errorCode)
  {
    this.brandAd = brandAd;
    this.success = success;
    this.errorCode = errorCode;
  }

  @Override
  public final void run() {
    if (this.success)
      this.brandAd.listener.onSuccess();
    else
      this.brandAd.listener.onError(this.errorCode);
  }
}
