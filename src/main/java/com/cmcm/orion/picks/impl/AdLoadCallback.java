/*
 * Callback that keeps a preload chain going. Whether a download finishes or fails, it calls the
 * controller's preLoadAds again with the same list, and only a finished download increments
 * preloadSkipCount first.
 */
package com.cmcm.orion.picks.impl;

import com.cmcm.orion.adsdk.InternalAdError;

import java.util.List;

/**
 * 广告加载的Callback
 */
final class AdLoadCallback
    implements PicksCallback
{
  private AdPreloadController controller;
  private List               adList;

  AdLoadCallback(AdPreloadController controller, List adList)
  {
    this.controller = controller;
    this.adList = adList;
  }

  @Override
  public final void onDownloaded(String url, String filePath, boolean local)
  {
    this.controller.preloadSkipCount++;
    this.controller.preLoadAds(this.adList);
  }

  @Override
  public final void onLoadFailed(InternalAdError error)
  {
    this.controller.preLoadAds(this.adList);
  }
}
