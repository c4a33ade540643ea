/*
 * Handles a progress value that ProgressRelay posted on the card's handler. It reloads the cover
 * image and stops playback unless autoRepeat is set. It then passes the end to the renderer slot's
 * trackers and to the progress bar's player control. When autoRepeat is set, it resumes the
 * renderer and calls finish on the progress bar.
 */
package com.elderix.sdk.ui.view.card;

import com.elderix.sdk.model.asset.AssetSlot;
import com.elderix.sdk.ui.VideoProgressTracker;
import com.elderix.sdk.ui.playback.AdSlot;
import com.elderix.sdk.ui.playback.VideoAdTracker;
import com.elderix.sdk.util.Logger;

final class ProgressTask implements Runnable {
  private ProgressRelay parent;
  
  /**
   * The progress value from the relay; trackers get it unless the slot reports a positive
   * duration.
   */
  private int index;
  
  ProgressTask(ProgressRelay relay, int value) {
    this.parent = relay;
    this.index = value;
  }
  
  @Override
  public final void run() {
    try {
      AdSlot adSlot;
      if (this.parent.owner.owner.coverView != null) {
        this.parent.owner.owner.coverPending = false;
        if (!this.parent.owner.owner.completed)
          this.parent.owner.owner.loadIconImage(AssetSlot.COVER, this.parent.owner.owner.coverView); 
      } 
      // Non-looping playback ends here. It is marked finished and adKey is
      // rebuilt before stopPlayback runs.
      if (!this.parent.owner.owner.autoRepeat) {
        this.parent.owner.owner.finished = true;
        this.parent.owner.owner.adKey = this.parent.owner.owner.buildKey(this.parent.owner.owner.adType, this.parent.owner.owner.adModel);
        this.parent.owner.owner.stopPlayback();
      } 
      if (this.parent.owner.owner.adRenderer != null) {
        adSlot = this.parent.owner.owner.adRenderer;
        int i = this.index;
        if (adSlot.active) {
          // A positive slot duration overrides the posted value: a posted 12000 with duration
          // 15000 reports 15000 to the slot and to every tracker.
          if (adSlot.duration > 0) {
            i = adSlot.duration; 
            adSlot.reportProgress(i);
          }
          for (VideoAdTracker videoAdTracker : adSlot.children)
            videoAdTracker.onComplete(i); 
          adSlot.cancelHide();
        } 
        if (this.parent.owner.owner.autoRepeat)
          this.parent.owner.owner.adRenderer.resume(); 
      } 
      if (this.parent.owner.owner.progressBar != null) {
        VideoProgressTracker videoProgressTracker = this.parent.owner.owner.progressBar;
        if (videoProgressTracker.playerControl != null)
          videoProgressTracker.playerControl.onVideoEnd(); 
        if (this.parent.owner.owner.autoRepeat)
          this.parent.owner.owner.progressBar.finish(); 
      } 
    } catch (Exception exception) {
      Logger.e(exception);
    } 
  }
}
