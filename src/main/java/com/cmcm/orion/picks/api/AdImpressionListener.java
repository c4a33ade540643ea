package com.cmcm.orion.picks.api;

/**
 * Reports when an ad impression starts, when it counts, and clicks.
 */
public abstract interface AdImpressionListener
{
  public default void onImpressionStart() {
  }

  public abstract void onAdImpression();

  public abstract void onAdClick();
}
