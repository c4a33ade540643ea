/*
 * Runnable that mutes the given IasViewabilityTracker by passing a volume of zero to its static
 * setVolume method when run.
 */
package com.elderix.sdk.ui.playback;

final class PlayerMuteTask implements Runnable {
   private IasViewabilityTracker controller;

   PlayerMuteTask(IasViewabilityTracker controller) {
      this.controller = controller;
   }

   @Override
   public final void run() {
      IasViewabilityTracker.setVolume(this.controller, 0.0D);
   }
}
