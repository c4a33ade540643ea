/*
 * Runnable that reports one AdItem through AdReportSender, with null for the other two arguments.
 */
package com.cmcm.orion.picks.api;

import com.cmcm.orion.picks.api.AdReportSender;
import com.cmcm.orion.picks.util.AdItem;

final class CommonAdPreloadTask
  implements Runnable
{
  private AdItem ad;

  CommonAdPreloadTask(OrionCommonAdView commonAdView, AdItem ad)
  {
    this.ad = ad;
  }

  @Override
  public final void run() {
    AdReportSender.report(null, this.ad, null);
  }
}
