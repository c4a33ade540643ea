/*
 * Runnable that applies a volume captured at construction to an IasViewabilityTracker, sending
 * zero instead whenever the tracker's muted flag is set.
 */
package com.elderix.sdk.ui.playback;

final class PlayerVolumeOffTask implements Runnable {
   private IasViewabilityTracker controller;
   private double volume;

   PlayerVolumeOffTask(IasViewabilityTracker controller, double volume) {
      this.controller = controller;
      this.volume = volume;
   }

   @Override
   public final void run() {
      IasViewabilityTracker tracker = this.controller;
      double level = this.volume;
      // The muted flag is read when the task runs rather than when it is built, so a mute set in
      // between takes precedence.
      if(this.controller.muted) {
         level = 0.0D;
      }

      IasViewabilityTracker.setVolume(tracker, level);
   }
}
