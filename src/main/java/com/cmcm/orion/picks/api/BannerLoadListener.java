/*
 * Forwards each loader callback to the banner's dispatchEvent with a fixed action code: 0 loaded,
 * 1 failed, 2 clicked, 3 hidden, 4 progress.
 */
package com.cmcm.orion.picks.api;

import android.view.View;

import com.cmcm.orion.picks.impl.PicksCallback;

public final class BannerLoadListener implements PicksCallback
{
  private OrionBannerView banner;

  private BannerLoadListener(OrionBannerView banner)
  {
    this.banner = banner;
  }

  /**
   * This constructor forwards to the private one; the byte argument is not read.
   */
  public BannerLoadListener(OrionBannerView banner, byte unused)
  {
    this(banner);
  }

  @Override
  public final void onLoaded(View view) {
    new StringBuilder("orion banner view onLoaded:").append(view);
    this.banner.dispatchEvent(0, view, 0);
  }

  @Override
  public final void onFailed(int errorCode) {
    this.banner.dispatchEvent(1, null, errorCode);
  }

  @Override
  public final void onClicked() {
    this.banner.dispatchEvent(2, null, 0);
  }

  @Override
  public final void onHidden() {
    this.banner.dispatchEvent(3, null, 0);
  }

  @Override
  public final void onProgress(int progress)
  {
    // The progress value travels in dispatchEvent's errorCode slot.
    this.banner.dispatchEvent(4, null, progress);
  }
}
