/*
 * Every message, whatever its contents, sets the view's pending flag and invalidates it, so the
 * next onDraw advances the sweep one step.
 */
package com.drarivik.minisite.widget;

import android.os.Handler;
import android.os.Message;

final class SlideHandler extends Handler {
  private SlideTextView view;

  SlideHandler(SlideTextView view) {
    this.view = view;
  }

  @Override
  public final void handleMessage(Message msg) {
    view.pending.set(true);
    view.invalidate();
  }
}
