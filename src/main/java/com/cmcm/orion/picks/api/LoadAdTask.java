/*
 * Posted through MainThreadExecutor by prepareAd. It starts AdMaterialLoader for one ad, and a
 * LoadResultCallback receives the outcome.
 */
package com.cmcm.orion.picks.api;

import com.cmcm.orion.picks.impl.AdMaterialLoader;

final class LoadAdTask
  implements Runnable
{
  private com.cmcm.orion.picks.util.AdItem ad;
  private BrandScreenAd brandAd;

  LoadAdTask(BrandScreenAd brandAd, com.cmcm.orion.picks.util.AdItem ad)
  {
    this.brandAd = brandAd;
    this.ad = ad;
  }

  @Override
  public final void run() {
    new StringBuilder("brand:to load ad:pkg").append(this.ad.getPkg());
    // The ad must be non-null here, because getPkg is called on it before loading starts.
    AdMaterialLoader.loadMaterial(this.brandAd.mContext, this.brandAd, this.ad, new LoadResultCallback(this.brandAd, this.ad));
  }
}
