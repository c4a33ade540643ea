/*
 * Callback for a brand screen ad: success, or failure with a code.
 */
package com.cmcm.orion.picks.api;

public abstract interface AdCallback
{
  public abstract void onSuccess();

  public abstract void onError(int paramInt);
}
