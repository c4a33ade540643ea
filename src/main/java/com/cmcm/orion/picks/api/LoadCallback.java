/*
 * Registered with PicksManager by loadAd: a ready ad goes to prepareAd, and a failure code goes to
 * onLoadFailed.
 */
package com.cmcm.orion.picks.api;

import com.cmcm.orion.picks.impl.PicksCallback;

final class LoadCallback
  implements PicksCallback
{
  private BrandScreenAd brandAd;

  LoadCallback(BrandScreenAd brandAd)
  {
    this.brandAd = brandAd;
  }

  @Override
  public final void onAdReady(com.cmcm.orion.picks.util.AdItem ad) {
    this.brandAd.prepareAd(ad);
  }

  @Override
  public final void onFailed(int errorCode) {
    this.brandAd.onLoadFailed(errorCode);
  }
}
