/*
 * Collects ads from each response into the view's list. If the list is not empty, it calls loadAds
 * or preloadAds according to loadMode. On failure, only LOAD mode tells the listener through
 * onPrepareFailed.
 */
package com.cmcm.orion.picks.api;

import com.cmcm.orion.picks.api.AdReportSender;
import com.cmcm.orion.picks.impl.PicksCallback;

final class CommonAdLoadListener
  implements PicksCallback
{
  private OrionCommonAdView commonAdView;

  CommonAdLoadListener(OrionCommonAdView commonAdView)
  {
    this.commonAdView = commonAdView;
  }

  @Override
  public final void onAdLoaded(AdReportSender response) {
    // addAll appends, so ads build up in the list across responses.
    this.commonAdView.ads.addAll(response.ads);
    new StringBuilder("OrionCommonAd ad response load success:").append(this.commonAdView.ads.size()).append(" loadmode:").append(this.commonAdView.loadMode);
    // An empty list after the append triggers neither a load nor a preload, and no failure is
    // signalled.
    if (this.commonAdView.ads.size() > 0)
      switch (this.commonAdView.loadMode) {
      case LOAD:
        commonAdView.loadAds();
        break;
      case PRELOAD:
        commonAdView.preloadAds();
      }
  }

  @Override
  public final void onAdFailed(AdReportSender response)
  {
    // The response may be null, so its error code is read only when it is present.
    if (response != null) {
      int errorCode = response.errorCode;
      new StringBuilder("OrionCommonAd ad response load error:").append(errorCode).append(" loadmode:").append(this.commonAdView.loadMode);
    }
    // A load tells the listener; a preload has nothing to show.
    switch (commonAdView.loadMode) {
	case LOAD:
		if (commonAdView.listener != null) {
			commonAdView.listener.onPrepareFailed();
		}
		break;
	case PRELOAD:
		break;
	}
  }
}
