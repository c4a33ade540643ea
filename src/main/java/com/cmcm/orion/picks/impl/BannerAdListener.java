/*
 * Forwards banner load results to the owning controller's listener. On load it hides the
 * controller's placeholder view, if there is one, and reports the banner view as prepared. On
 * error it reports failure and drops the error code. Both paths skip the callback when no listener
 * is set.
 */
package com.cmcm.orion.picks.impl;

import android.view.View;
import com.cmcm.orion.picks.api.BannerListener;
import com.cmcm.orion.picks.api.OrionBannerView;

/**
 * BannerAd事件监听
 */

final class BannerAdListener
    implements BannerListener
{
  private BannerAdController banner;

  private BannerAdListener(BannerAdController bannerAdController)
  {
    this.banner = bannerAdController;
  }

  BannerAdListener(BannerAdController bannerAdController, byte b)
  {
    this(bannerAdController);
  }

  @Override
  public final void onBannerLoaded(OrionBannerView paramOrionBannerView)
  {
    if (this.banner.placeholder != null) {
      this.banner.placeholder.setVisibility(View.GONE);
    }
    if (this.banner.listener != null) {
      this.banner.listener.onViewPrepared(paramOrionBannerView);
    }
  }

  @Override
  public final void onError(int paramInt)
  {
    if (this.banner.listener != null) {
      this.banner.listener.onPrepareFailed();
    }
  }
}
