/*
 * Runnable that sets a volume captured at construction on an IasViewabilityTracker through its
 * static setVolume. Unlike PlayerVolumeOffTask, it applies the volume without any muted check.
 */
package com.elderix.sdk.ui.playback;

final class PlayerVolumeTask implements Runnable {
   private IasViewabilityTracker controller;
   private double volume;

   PlayerVolumeTask(IasViewabilityTracker controller, double volume) {
      this.controller = controller;
      this.volume = volume;
   }

   @Override
   public final void run() {
      IasViewabilityTracker.setVolume(this.controller, this.volume);
   }
}
