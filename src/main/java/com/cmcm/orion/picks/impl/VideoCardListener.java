/*
 * Empty CardData implementation passed to the card view's bindData; the byte constructor only
 * forwards to the private one.
 */
package com.cmcm.orion.picks.impl;

import com.cmcm.orion.picks.api.CardData;

/**
 * 播放器事件监听
 */

final class VideoCardListener
    implements CardData
{
  private VideoCardListener()
  {
  }

  VideoCardListener(byte b)
  {
    this();
  }
}
