/*
 * PicksCallback whose constructor keeps nothing and adds no methods.
 */
package com.cmcm.orion.picks.api;

import com.cmcm.orion.picks.impl.PicksCallback;

final class NoopCommonAdListener
  implements PicksCallback
{
  NoopCommonAdListener(OrionCommonAdView commonAdView)
  {
  }
}
