package com.cmcm.orion.picks.api;

import android.view.View;

/**
 * Reports that an ad's view is ready to be shown, or could not be prepared.
 */
public abstract interface AdEventListener
{
  public abstract void onViewPrepared(View paramView);

  public abstract void onPrepareFailed();
}
