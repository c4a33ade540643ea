package com.elderix.sdk.ui.view.card;

import com.elderix.sdk.ui.playback.MessageSink;

final class CardWebListener implements MessageSink {
  private BaseAdView card;
  
  CardWebListener(BaseAdView card) {
    this.card = card;
  }
  
  /**
   * The slot's event, its viewable impression with the token, goes to adCallback; it is dropped
   * when no callback is set.
   */
  @Override
  public final void sendEvent(String message) {
    if (this.card.adCallback != null)
      this.card.adCallback.onViewableImpression(message);
  }
  
  @Override
  public final void sendError(String message) {
    // Errors are dropped when no callback is set.
    if (this.card.adCallback != null)
      this.card.adCallback.onCustomEvent(message); 
  }
}
