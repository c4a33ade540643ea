package com.cmcm.orion.picks.api;

import android.view.View;

/**
 * Reports that an ad was shown in a view or clicked.
 */
public abstract interface AdEventListener
{
  public abstract void onAdShown(View paramView);

  public abstract void onAdClicked();
}
