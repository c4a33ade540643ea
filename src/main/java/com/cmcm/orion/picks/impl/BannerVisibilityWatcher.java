/*
 * Mirrors the banner's visibility onto the controller's placeholder view: the placeholder becomes
 * VISIBLE when the banner is visible and GONE when it is hidden. Without a placeholder, both
 * callbacks do nothing.
 */
package com.cmcm.orion.picks.impl;

import android.view.View;

/**
 * 广告显示状态监听
 */

final class BannerVisibilityWatcher
    implements com.cmcm.orion.picks.api.BannerVisibilityListener
{
  private BannerAdController banner;

  private BannerVisibilityWatcher(BannerAdController banner)
  {
    this.banner = banner;
  }

  BannerVisibilityWatcher(BannerAdController banner, byte b)
  {
    this(banner);
  }

  @Override
  public final void onBannerVisible()
  {
    if (this.banner.placeholder != null) {
      this.banner.placeholder.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public final void onBannerHidden()
  {
    if (this.banner.placeholder != null) {
      this.banner.placeholder.setVisibility(View.GONE);
    }
  }
}
