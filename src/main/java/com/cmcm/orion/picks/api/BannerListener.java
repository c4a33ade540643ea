/*
 * Receives banner results from BannerEventTask: the loaded banner, or an error code.
 */
package com.cmcm.orion.picks.api;

public abstract interface BannerListener
{
  public abstract void onError(int paramInt);

  public abstract void onBannerLoaded(OrionBannerView paramOrionBannerView);
}
