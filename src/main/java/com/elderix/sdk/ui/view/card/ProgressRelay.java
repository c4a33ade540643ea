/*
 * Receives progress values and posts each one to the owning card's handler as a ProgressTask; a
 * value is dropped when no handler exists.
 */
package com.elderix.sdk.ui.view.card;

import com.elderix.sdk.core.ProgressListener;

final class ProgressRelay implements ProgressListener {
  final ErrorListener owner;
  
  ProgressRelay(ErrorListener listener) {
    this.owner = listener;
  }
  
  @Override
  public final void onProgress(int value) {
    if (this.owner.owner.handler != null)
      this.owner.owner.handler.post(new ProgressTask(this, value)); 
  }
}
