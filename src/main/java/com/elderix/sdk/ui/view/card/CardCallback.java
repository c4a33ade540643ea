/*
 * Callback reporting a card's numbered steps and its completion.
 */
package com.elderix.sdk.ui.view.card;

public interface CardCallback {
  void onComplete();
  
  void onStep(int step);
}
