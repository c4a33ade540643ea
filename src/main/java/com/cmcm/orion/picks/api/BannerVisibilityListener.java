/*
 * BannerEventTask calls these on actions 0 and 1.
 */
package com.cmcm.orion.picks.api;

public abstract interface BannerVisibilityListener
{
  public abstract void onBannerVisible();

  public abstract void onBannerHidden();
}
