/*
 * Base for ad types that keeps a context, an event listener and a PicksCallback. Each subclass
 * binds an AdItem through bindAd.
 */
package com.cmcm.orion.picks.api;

import android.content.Context;

import com.cmcm.orion.picks.util.AdItem;
import com.cmcm.orion.picks.impl.PicksCallback;

public abstract class BaseAd
{
  public Context mContext;
  protected PicksCallback adListener;
  protected String unitId;
  public AdEventListener listener;

  public BaseAd(Context context, String posId, AdEventListener eventListener)
  {
    this.mContext = context;
    this.unitId = null;
    this.listener = eventListener;
  }

  public abstract void bindAd(AdItem paramAdItem);
}
