/*
 * Keeps the activity's immersiveEnabled flag in step with the system UI visibility bits, and calls
 * slideButtonsBar only when the flag actually changes. A set 0x2 bit clears the flag, and a clear
 * bit sets it, so repeated identical events cause no extra slides.
 */
package com.cmcm.orion.picks.impl;

import android.view.View;

/**
 * 全屏事件
 */

final class FullscreenVisibilityListener
    implements View.OnSystemUiVisibilityChangeListener
{
  private BrandScreenCardVideoActivity activity;

  FullscreenVisibilityListener(BrandScreenCardVideoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onSystemUiVisibilityChange(int vis)
  {
    if ((vis & 0x2) != 0)
    {
      if (this.activity.immersiveEnabled)
      {
        this.activity.immersiveEnabled = false;
        this.activity.slideButtonsBar(this.activity.immersiveEnabled);
      }
    }
    else if (!this.activity.immersiveEnabled)
    {
      this.activity.immersiveEnabled = true;
      this.activity.slideButtonsBar(this.activity.immersiveEnabled);
    }
  }
}
