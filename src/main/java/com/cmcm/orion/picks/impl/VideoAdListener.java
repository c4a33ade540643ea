/*
 * Turns a BrandScreenAd load result into a view for the controller's listener. onSuccess hands out
 * the card view only when both the ad and the listener exist and the card reports itself prepared.
 * Every other case, like onError, ends in onPrepareFailed. Before handing out the card, it reports
 * the create-view event and sets the card's controls.
 */
package com.cmcm.orion.picks.impl;

import com.cmcm.orion.adsdk.Const;
import com.cmcm.orion.picks.api.AdCallback;
import com.cmcm.orion.picks.api.BrandScreenAd;
import com.cmcm.orion.picks.api.BrandScreenCardView;

/**
 * 视频广告加载事件监听
 */

final class VideoAdListener
    implements AdCallback
{
  private VideoAdController controller;

  private VideoAdListener(VideoAdController controller)
  {
    this.controller = controller;
  }

  VideoAdListener(VideoAdController controller, byte b)
  {
    this(controller);
  }

  @Override
  public final void onError(int code)
  {
    if (this.controller.listener != null) {
      this.controller.listener.onPrepareFailed();
    }
  }

  @Override
  public final void onSuccess()
  {
    new StringBuilder("CommonVideoAdController onLoadSuccess:").append(this.controller.videoAd).append(" ").append(this.controller.listener);
    if ((this.controller.videoAd != null) && (this.controller.listener != null))
    {
      BrandScreenAd localBrandScreenAd = this.controller.videoAd;
      boolean bool = false;
      if (localBrandScreenAd.cardView != null) {
        bool = localBrandScreenAd.cardView.isPrepared();
      }
      if (bool)
      {
        localBrandScreenAd = this.controller.videoAd;
        // cardView is non-null here because isPrepared returned true, so CREATE_VIEW_SUCCESS is
        // the event reported.
        localBrandScreenAd.reportEvent(localBrandScreenAd.cardView == null ? Const.Event.CREATE_VIEW_FAIL : Const.Event.CREATE_VIEW_SUCCESS, 0L, null, 0L, null);
        BrandScreenCardView cardView = localBrandScreenAd.cardView;
        cardView.setShowCountDownView(true);
        cardView.setShowMuteButton(true);
        cardView.setShowSkipButton(false);
        cardView.setShowSponsoredView(true);
        cardView.setClickNotToFull(true);
        if (cardView != null)
        {
          cardView.bindData(new VideoCardListener((byte)0));
          // Returning here keeps the failure callback below from also firing.
          this.controller.listener.onViewPrepared(cardView);
          return;
        }
      }
    }
    if (this.controller.listener != null) {
      this.controller.listener.onPrepareFailed();
    }
  }
}
