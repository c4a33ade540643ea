/*
 * Binds an ad item to a fresh BrandScreenAd for this unit and requests it, with VideoAdListener
 * handling the outcome. Any previous video ad is destroyed first, so each controller holds one at
 * a time. ready and the ad are set before requestAd runs.
 */
package com.cmcm.orion.picks.impl;

import android.content.Context;

import com.cmcm.orion.picks.api.AdEventListener;
import com.cmcm.orion.picks.api.BaseAd;
import com.cmcm.orion.picks.api.BrandScreenAd;
import com.cmcm.orion.picks.util.AdItem;

/**
 * 视频广告业务中心
 */

public final class VideoAdController
    extends BaseAd
{
  BrandScreenAd videoAd;

  public VideoAdController(Context context, AdEventListener picksAdListener)
  {
    super(context, null, picksAdListener);
  }

  @Override
  public final void bindAd(AdItem ad)
  {
    if (this.videoAd != null) {
      this.videoAd.onDestroy();
    }
    this.adListener = new BrandScreenAd(this.mContext, this.unitId);
    this.videoAd = ((BrandScreenAd)this.adListener);
    this.videoAd.ready = true;
    this.videoAd.ad = ad;
    VideoAdListener adListener = new VideoAdListener(this, (byte)0);
    this.videoAd.listener = adListener;
    this.videoAd.requestAd();
  }
}
