/*
 * Receives a loaded NativeAd2, or an integer failure code.
 */
package com.cmcm.orion.picks.api;

public abstract interface AdLoadListener
{
  public abstract void onAdLoaded(NativeAd2 paramNativeAd2);

  public abstract void onFailed(int paramInt);
}
