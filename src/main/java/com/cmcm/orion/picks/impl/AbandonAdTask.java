/*
 * Runnable that, when run, reports the ad given at construction with ABANDON status through
 * AdReportSender, passing null as the placement id.
 */
package com.cmcm.orion.picks.impl;

import com.cmcm.orion.adsdk.AdStatus;
import com.cmcm.orion.picks.api.AdReportSender;
import com.cmcm.orion.picks.util.AdItem;

/**
 * 丢弃广告上报
 */

public final class AbandonAdTask
    implements Runnable
{
  private AdItem ad;

  public AbandonAdTask(AdPreloadController controller, AdItem ad)
  {
    this.ad = ad;
  }

  @Override
  public final void run()
  {
    AdReportSender.reportStatus(null, this.ad, AdStatus.ABANDON);
  }
}
