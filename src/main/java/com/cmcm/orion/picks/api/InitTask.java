/*
 * Runs DiskCache.initCache with the brand ad's context; BrandScreenAd queues it through
 * AsyncRunner.
 */
package com.cmcm.orion.picks.api;

import com.cmcm.orion.picks.impl.cache.DiskCache;

final class InitTask
  implements Runnable
{
  private BrandScreenAd brandAd;

  InitTask(BrandScreenAd brandAd)
  {
    this.brandAd = brandAd;
  }

  @Override
  public final void run() {
    DiskCache.initCache(this.brandAd.mContext);
  }
}
