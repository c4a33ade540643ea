package com.elderix.sdk.ui.view.card;

import com.elderix.sdk.ui.playback.MessageSink;

final class CardWebListener implements MessageSink {
  private BaseAdView card;
  
  CardWebListener(BaseAdView card) {
    this.card = card;
  }
  
  /**
   * Events from the web content are routed to reportError, not to adCallback.
   */
  @Override
  public final void sendEvent(String message) {
    this.card.reportError(message);
  }
  
  @Override
  public final void sendError(String message) {
    // Errors are dropped when no callback is set.
    if (this.card.adCallback != null)
      this.card.adCallback.onCustomEvent(message); 
  }
}
