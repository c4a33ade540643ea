/*
 * Prepared callback installed by VideoPlayer.prepare that begins playback once the engine is
 * ready. On the main thread it proceeds only if its media id is still current and startPending is
 * set, and it clears that flag. It then pushes the duration and readiness to the slot's trackers,
 * applies mute or volume, seeks to the start position and starts the engine before forwarding to
 * the caller's listener. Off the main thread it posts a StartRunnable that does the same.
 */
package com.elderix.sdk.core;

import com.elderix.sdk.player.OnPreparedListener;
import com.elderix.sdk.player.Player;
import com.elderix.sdk.ui.playback.AdSlot;
import com.elderix.sdk.ui.playback.VideoAdTracker;
import com.elderix.sdk.util.Logger;
import com.elderix.sdk.util.ThreadUtils;

final class StartListener implements OnPreparedListener {
   final VideoPlayer player;
   final String mediaId;
   final AdSlot view;
   final int startPosition;
   final boolean autoPlay;
   final OnPreparedListener preparedListener;

   StartListener(VideoPlayer player, String mediaId, AdSlot view, int startPosition, boolean requestedAutoPlay, OnPreparedListener preparedListener) {
      this.player = player;
      this.mediaId = mediaId;
      this.view = view;
      this.startPosition = startPosition;
      // autoPlay is fixed to true whatever requestedAutoPlay holds, so the seek to startPosition
      // always happens.
      this.autoPlay = true;
      this.preparedListener = preparedListener;
   }

   @Override
   public final void onPrepared(Player engine) {
      try {
         if(ThreadUtils.isMainThread()) {
            try {
               // Clearing startPending makes the start run once per play call. After a stop, a
               // pause, or a newer play for another id, later callbacks do nothing.
               if(this.player.isCurrent(this.mediaId) && this.player.startPending) {
                  this.player.startPending = false;
                  if(this.view != null) {
                     int duration = engine.getDuration();
                     if(this.view.active) {
                        this.view.duration = duration;
                        for (VideoAdTracker tracker : this.view.children) {
                           tracker.setDuration(this.view.duration);
                        }
                     }

                     if(this.player.muted) {
                        this.view.resetAudio();
                     } else {
                        this.view.updateVolume();
                     }

                     if(this.view.active) {
                        for (VideoAdTracker tracker : this.view.children) {
                           tracker.onReady();
                        }
                     }
                  }

                  if(this.autoPlay) {
                     engine.seek(this.startPosition);
                  }

                  engine.start();
                  if(this.view != null) {
                     // With a start position above zero, the slot's stop() is called after the
                     // engine starts; at 0 it is not.
                     if(this.startPosition > 0) {
                        this.view.stop();
                     }
                  }

                  if(this.preparedListener != null) {
                     this.preparedListener.onPrepared(engine);
                  }
               }
            } catch (Throwable cause) {
               Logger.e(cause);
            }
         } else {
            this.player.mainHandler.post(new StartRunnable(this, engine));
         }
      } catch (Exception cause) {
         Logger.e(cause);
      }
   }
}
