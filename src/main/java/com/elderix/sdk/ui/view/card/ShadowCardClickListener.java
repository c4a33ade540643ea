/*
 * Forwards clicks on the card's layout to the card's clickListener, and ignores them when none is
 * set.
 */
package com.elderix.sdk.ui.view.card;

import android.view.View;

final class ShadowCardClickListener implements View.OnClickListener {
  private ShadowCard card;
  
  ShadowCardClickListener(ShadowCard card) {
    this.card = card;
  }
  
  @Override
  public final void onClick(View view) {
    if (this.card.clickListener != null)
      this.card.clickListener.onClick(view); 
  }
}
