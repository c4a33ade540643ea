/*
 * Listener for one ad in a preload chain. Whatever the outcome, it calls the controller's
 * preLoadAds again with the same list. Only a prepared view increments preloadSkipCount first; a
 * failure continues the chain without counting.
 */
package com.cmcm.orion.picks.impl;

import android.view.View;

import com.cmcm.orion.picks.api.AdEventListener;
import com.cmcm.orion.picks.util.AdItem;

import java.util.List;

/**
 * 预加载Listener
 */

final class PreLoadListener implements AdEventListener
{
  private AdPreloadController controller;
  private AdItem             ad;
  private List               adList;

  PreLoadListener(AdPreloadController controller, AdItem ad, List adList)
  {
    this.controller = controller;
    this.ad = ad;
    this.adList = adList;
  }

  @Override
  public final void onViewPrepared(View view)
  {
    new StringBuilder("CommonAdControllerCenter preLoadAds success:").append(this.ad.getPkg());
    this.controller.preloadSkipCount++;
    this.controller.preLoadAds(this.adList);
  }

  @Override
  public final void onPrepareFailed()
  {
    new StringBuilder("CommonAdControllerCenter preLoadAds failed:").append(this.ad.getPkg());
    this.controller.preLoadAds(this.adList);
  }
}
