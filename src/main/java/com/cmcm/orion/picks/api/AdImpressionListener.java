package com.cmcm.orion.picks.api;

/**
 * Reports when an ad impression starts and when it counts.
 */
public abstract interface AdImpressionListener
{
  public abstract void onImpressionStart();

  public abstract void onAdImpression();
}
