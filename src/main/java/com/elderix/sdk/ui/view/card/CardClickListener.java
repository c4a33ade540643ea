/*
 * Click listener that treats any click on its view as the card's completion and calls
 * notifyAdCompleted on the card.
 */
package com.elderix.sdk.ui.view.card;

import android.view.View;

final class CardClickListener implements View.OnClickListener {
  private BaseAdView card;
  
  CardClickListener(BaseAdView card) {
    this.card = card;
  }
  
  @Override
  public final void onClick(View view) {
    this.card.notifyAdCompleted();
  }
}
