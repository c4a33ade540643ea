/*
 * Runnable that BannerLoadListener events reach through OrionBannerView.dispatchEvent, which posts
 * it to the UI thread. It switches on the action code. Action 0 puts the view into the banner and
 * tells the visibility listener. Action 1 calls onBannerHidden, 3 calls onBannerLoaded, and 4
 * calls onError with the stored code.
 */
package com.cmcm.orion.picks.api;

import android.view.View;

final class BannerEventTask
  implements Runnable
{
  private View view;
  private int action;
  private int errorCode;
  private OrionBannerView bannerView;

  BannerEventTask(OrionBannerView bannerView, int action, View view, int errorCode)
  {
    this.bannerView = bannerView;
    this.action = action;
    this.view = view;
    this.errorCode = errorCode;
  }

  @Override
  public final void run() {
    if (this.action == 0) {
      // Existing children are removed first, so the banner holds only the new view.
      this.bannerView.removeAllViews();
      this.bannerView.addView(this.view);
      if (this.bannerView.visibilityListener != null)
        this.bannerView.visibilityListener.onBannerVisible();
    }
    else if (this.action == 1) {
      if (this.bannerView.visibilityListener != null)
        this.bannerView.visibilityListener.onBannerHidden();
    }
    else {
      // Action 2, and any value outside 0 to 4, does nothing; 3 and 4 rely on dispatchEvent having
      // seen a non-null bannerListener.
      if (this.action != 2)
        if (this.action == 3)
          this.bannerView.bannerListener.onBannerLoaded(this.bannerView);
        else if (this.action == 4)
          this.bannerView.bannerListener.onError(this.errorCode);
    }
  }
}
