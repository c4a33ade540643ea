/*
 * Starts and stops visibility tracking of a card through the SdkManager's visibilityTracker as its
 * view visibility changes. While the card's pendingStart flag is set, as during ShadowCard's
 * relayout, visibility changes and hide events are ignored. Nothing happens without a context or a
 * tracker.
 */
package com.elderix.sdk.ui.view.card;

import com.elderix.sdk.core.SdkManager;
import com.elderix.sdk.ui.view.VisibilityListener;

final class CardVisibilityListener implements VisibilityListener {
  private BaseAdView card;
  
  CardVisibilityListener(BaseAdView card) {
    this.card = card;
  }
  
  @Override
  public final void onVisibilityChanged(int visibility) {
    // Visibility 0 is View.VISIBLE; any other value, such as INVISIBLE or GONE, untracks the card.
    if (!this.card.pendingStart && this.card.context != null && SdkManager.getInstance(this.card.context).visibilityTracker != null)
      if (visibility == 0) {
        SdkManager.getInstance(this.card.context).visibilityTracker.track(this.card);
      } else {
        SdkManager.getInstance(this.card.context).visibilityTracker.untrack(this.card);
      }  
  }
  
  @Override
  public final void onHidden() {
    // Hiding the card clears started and stops tracking.
    if (!this.card.pendingStart && this.card.context != null && SdkManager.getInstance(this.card.context).visibilityTracker != null) {
      this.card.started = false;
      SdkManager.getInstance(this.card.context).visibilityTracker.untrack(this.card);
    } 
  }
  
  @Override
  public final void onShown() {
    // Showing always resumes tracking, even during a relayout.
    if (this.card.context != null && SdkManager.getInstance(this.card.context).visibilityTracker != null)
      SdkManager.getInstance(this.card.context).visibilityTracker.track(this.card); 
  }
}
