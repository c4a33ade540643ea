/*
 * Runnable that calls startAvidSession on the IasViewabilityTracker it was built with, at whatever
 * time it runs.
 */
package com.elderix.sdk.ui.playback;

final class PlayerStartTask implements Runnable {
   private IasViewabilityTracker controller;

   PlayerStartTask(IasViewabilityTracker controller) {
      this.controller = controller;
   }

   @Override
   public final void run() {
      this.controller.startAvidSession();
   }
}
