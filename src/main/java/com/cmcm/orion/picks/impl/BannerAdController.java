/*
 * Binds one ad to a new OrionBannerView and starts its load. bindAd creates the view, queues the
 * ad on the view's BannerAdLoader and installs listeners that forward load and visibility events
 * back to this controller. It then either fails at once or runs the loader's start sequence: arm a
 * timeout timer, then show the queued ads or fetch new ones. The loader's started flag lets that
 * sequence run at most once per loader.
 */
package com.cmcm.orion.picks.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cmcm.orion.picks.api.AdEventListener;
import com.cmcm.orion.picks.api.BannerLoadListener;
import com.cmcm.orion.picks.api.BaseAd;
import com.cmcm.orion.picks.api.OrionBannerView;
import com.cmcm.orion.picks.core.AdLoader;
import com.cmcm.orion.picks.util.AdItem;

import java.util.Timer;

public final class BannerAdController
    extends BaseAd
{
  private OrionBannerView bannerView;
  public View placeholder = null;

  public BannerAdController(Context context, AdEventListener listener)
  {
    super(context, null, listener);
  }

  @Override
  public final void bindAd(AdItem ad)
  {
    // The new view is stored both as the base class's adListener and as bannerView, and each
    // bindAd call replaces the previous view.
    this.adListener = new OrionBannerView(this.mContext);
    this.bannerView = ((OrionBannerView)this.adListener);
    this.bannerView.posId = this.unitId;
    OrionBannerView localBannerView = this.bannerView;
    if (localBannerView.webView != null)
    {
      BannerAdLoader localBannerAdLoader = localBannerView.webView;
      if (ad != null) {
        localBannerAdLoader.ads.add(ad);
      }
    }
    this.bannerView.bannerListener = new BannerAdListener(this, (byte)0);
    this.bannerView.visibilityListener = new BannerVisibilityWatcher(this, (byte)0);
    localBannerView = this.bannerView;
    // Loading needs both a loader and a non-empty placement id; without them the view gets
    // dispatchEvent(1, null, 138) and no timer or load is started.
    if ((localBannerView.webView != null) && (!TextUtils.isEmpty(localBannerView.posId)))
    {
      localBannerView.webView.placementId = localBannerView.posId;
      localBannerView.webView.listener = new BannerLoadListener(localBannerView, (byte)0);
      BannerAdLoader localBannerAdLoader = localBannerView.webView;
      if (!localBannerAdLoader.started)
      {
        localBannerAdLoader.started = true;
        localBannerAdLoader.cancelTimer();
        localBannerAdLoader.timer = new Timer();
        // The timeout is armed before any branch runs, so even the immediate error path below arms
        // a timer, which notifyError then cancels.
        localBannerAdLoader.timer.schedule(new LoadTimeoutTask(localBannerAdLoader), localBannerAdLoader.timeoutMillis);
        if (TextUtils.isEmpty(localBannerAdLoader.placementId))
        {
          localBannerAdLoader.notifyError(138);
        }
        else if (!localBannerAdLoader.ads.isEmpty())
        {
          // With ads already queued, instantShow chooses between rendering them now through
          // showAds and handing off to showSingleAd.
          if (localBannerAdLoader.instantShow)
          {
            localBannerAdLoader.showAds();
          }
          else
          {
            localBannerAdLoader.showSingleAd();
          }
        }
        else
        {
          // Nothing is queued, so a loader is built lazily, once, with adCount 10 and the loader's
          // own callback, and is reused by later calls.
          if (localBannerAdLoader.loader == null)
          {
            localBannerAdLoader.loader = new AdLoader(localBannerAdLoader.placementId);
            localBannerAdLoader.loader.adCount = 10;
            localBannerAdLoader.loader.callback = localBannerAdLoader.loaderCallback;
            localBannerAdLoader.loader.loadMode = localBannerAdLoader.loadMode;
          }
          localBannerAdLoader.loader.load();
        }
      }
    }
    else
    {
      localBannerView.dispatchEvent(1, null, 138);
    }
  }
}
