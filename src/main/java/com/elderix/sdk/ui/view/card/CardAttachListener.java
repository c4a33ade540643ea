/*
 * Counts the windows that hold the card in its shared slotIndex. It reports onAdAttached(true)
 * when an attach moves the count up from zero, and onAdAttached(false) when a detach brings it
 * back to zero, so nested attaches report only once.
 */
package com.elderix.sdk.ui.view.card;

import android.view.View;

import com.elderix.sdk.core.SdkManager;

final class CardAttachListener implements View.OnAttachStateChangeListener {
  private BaseAdView card;
  
  CardAttachListener(BaseAdView card) {
    this.card = card;
  }
  
  @Override
  public final void onViewDetachedFromWindow(View view) {
    this.card.slotIndex--;
    if (this.card.slotIndex == 0)
      SdkManager.getInstance(this.card.context).onAdAttached(false, this.card.adModel); 
  }
  
  @Override
  public final void onViewAttachedToWindow(View view) {
    if (this.card.slotIndex == 0)
      SdkManager.getInstance(this.card.context).onAdAttached(true, this.card.adModel); 
    this.card.slotIndex++;
  }
}
