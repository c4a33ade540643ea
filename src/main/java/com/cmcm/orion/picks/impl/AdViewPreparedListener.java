/*
 * AdEventListener whose callbacks change no state: onViewPrepared only builds a message string
 * containing the view, and onPrepareFailed is empty. The public constructor's byte argument only
 * selects the private constructor.
 */
package com.cmcm.orion.picks.impl;

import android.view.View;

import com.cmcm.orion.picks.api.AdEventListener;

/**
 * 广告View准备事件
 */

public final class AdViewPreparedListener
    implements AdEventListener
{
  public AdViewPreparedListener(AdPreloadController controller, byte b)
  {
    this(controller);
  }

  private AdViewPreparedListener(AdPreloadController controller)
  {
  }

  @Override
  public final void onViewPrepared(View adView)
  {
    new StringBuilder("CommonAdControllerCenter CommonAdControlInterfaceImp onViewPrepared:").append(adView);
  }

  @Override
  public final void onPrepareFailed()
  {
  }
}
