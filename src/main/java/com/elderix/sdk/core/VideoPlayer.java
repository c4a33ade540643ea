/*
 * Drives one Player engine for ad video and tracks which media id owns it. play stops the previous
 * id, sets volume and listeners, then prepares asynchronously and sets startPending. StartListener
 * starts playback if that id is still current, and PrepareListener handles completion. Most public
 * methods are synchronized on the instance, and calls for a non-current id are ignored.
 */
package com.elderix.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.elderix.sdk.player.OnCompletionListener;
import com.elderix.sdk.player.OnErrorListener;
import com.elderix.sdk.player.OnPreparedListener;
import com.elderix.sdk.player.Player;
import com.elderix.sdk.ui.playback.AdSlot;
import com.elderix.sdk.util.Logger;

public final class VideoPlayer {
   public Player engine = null;
   /**
    * Media id that owns the engine, or null when none does. prepare sets it, and stop clears it
    * only when the engine reports seekable.
    */
   private String playingId = null;
   /**
    * Copied from play's autoStart; when true, completion checks SDK readiness and restarts from 0
    * if the SDK is not ready.
    */
   boolean networkCheck = false;
   Context context = null;
   boolean muted = false;
   /**
    * Shared throttle time for completion callbacks; its initial 0 lets the first completion
    * notify.
    */
   long lastEventTime = 0L;
   /**
    * True from prepareAsync until the prepared handler starts playback; pause and stop clear it,
    * which cancels a pending start.
    */
   boolean startPending = false;
   Handler mainHandler = null;

   public VideoPlayer(Context context, Player engine) {
      this.context = context;
      this.engine = engine;
      this.mainHandler = new Handler(Looper.getMainLooper());
   }

   public VideoPlayer(Context context) {
      this.context = context;
      this.mainHandler = new Handler(Looper.getMainLooper());
   }

   public final synchronized boolean isPlaying(String mediaId) {
      boolean playing;
      if(this.playingId != null && this.playingId.equals(mediaId) && this.engine != null) {
         playing = this.engine.isPlaying();
      } else {
         playing = false;
      }

      return playing;
   }

   public final synchronized boolean isCurrent(String mediaId) {
      boolean current;
      if(this.playingId != null && this.playingId.equals(mediaId)) {
         current = true;
      } else {
         current = false;
      }

      return current;
   }

   public final synchronized void setSurface(Surface surface) {
      if(this.engine != null) {
         this.engine.setSurface(surface);
      }

   }

   public final synchronized int getDuration() {
      int duration;
      if(this.engine != null) {
         duration = this.engine.getDuration();
      } else {
         duration = 0;
      }

      return duration;
   }

   public final synchronized int getPosition() {
      int position;
      if(this.engine != null) {
         position = this.engine.getPosition();
      } else {
         position = 0;
      }

      return position;
   }

   public final synchronized boolean isMuted() {
      return this.muted;
   }

   /**
    * Maps the flag to volume 0 (muted) or 1 on both channels, and records it even when there is no
    * engine.
    */
   public final synchronized void setMuted(boolean muted) {
      byte level;
      if(muted) {
         level = 0;
      } else {
         level = 1;
      }

      float volume = (float)level;
      this.muted = muted;
      if(this.engine != null) {
         this.engine.setVolume(volume, volume);
      }

   }

   /**
    * Playback starts in StartListener, not here; startPending is set after prepareAsync, and any
    * exception is logged rather than thrown.
    */
   public final synchronized void play(AdSlot adSlot, String mediaId, Surface surface, float volume, String source, boolean autoStart, int startPosition, OnPreparedListener preparedListener, OnCompletionListener completionListener, OnErrorListener errorListener, ProgressListener progressListener) {
      try {
         if(this.prepare(adSlot, mediaId, volume, autoStart, startPosition, preparedListener, completionListener, errorListener, progressListener)) {
            this.engine.setSurface(surface);
            this.engine.setSource(source);
            this.engine.prepareAsync();
            this.startPending = true;
         }
      } catch (Exception e) {
         Logger.e(e);
      }

   }

   /**
    * Returns false only when wiring the engine throws; play then skips setting the surface, source
    * and prepare.
    */
   private boolean prepare(AdSlot adSlot, String mediaId, float volume, boolean autoStart, int startPosition, OnPreparedListener preparedListener, OnCompletionListener completionListener, OnErrorListener errorListener, ProgressListener progressListener) {
      boolean ret;

      try {
         if(this.playingId != null) {
            this.stop(this.playingId);
         }

         // Any positive volume counts as unmuted; for example, 0.5 gives muted false and is
         // applied as given to both channels.
         if(volume > 0.0F) {
            this.muted = false;
         } else {
            this.muted = true;
         }

         this.playingId = mediaId;
         this.networkCheck = autoStart;
         this.engine.setVolume(volume, volume);
         this.engine.setLooping();
         this.engine.setStreamType();
         this.engine.setOnErrorListener(errorListener);
         // Both listeners get true for their start flags and share this player's lastEventTime and
         // startPending state.
         this.engine.setOnCompletionListener(new PrepareListener(this, progressListener, completionListener, true));
         this.engine.setOnPreparedListener(new StartListener(this, mediaId, adSlot, startPosition, true, preparedListener));
         ret = true;
      } catch (Exception e) {
         Logger.e(e);
         ret = false;
      }

      return ret;
   }

   /**
    * startPending is cleared even if the engine is not yet playing, so pausing during preparation
    * stops the prepared callback from starting it.
    */
   public final synchronized void pause(String mediaId) {
      if(this.playingId != null) {
         if(this.playingId.equals(mediaId)) {
            this.startPending = false;
            if(this.engine.isPlaying()) {
               this.engine.pause();
            }
         }
      }

   }

   public final synchronized void resume(String mediaId) {
      if(this.playingId != null) {
         if(this.playingId.equals(mediaId)) {
            if(!this.engine.isPlaying()) {
               this.engine.start();
            }
         }
      }

   }

   public final synchronized void stop(String mediaId) {
      if(this.playingId != null) {
         if(this.playingId.equals(mediaId)) {
            this.startPending = false;

            try {
               if(this.engine.isPlaying()) {
                  this.engine.stop();
               }

               this.engine.reset();
            } catch (Throwable ignored) {
            }

            // The id is released and the listeners detached only when the engine reports seekable;
            // otherwise the id remains current.
            if(this.engine.isSeekable()) {
               this.playingId = null;
               this.engine.setOnPreparedListener((OnPreparedListener)null);
               this.engine.setOnErrorListener((OnErrorListener)null);
               this.engine.setOnCompletionListener((OnCompletionListener)null);
            }
         }
      }

   }

   /**
    * Not synchronized; it reads engine without the instance lock and returns false when there is
    * no engine.
    */
   public final boolean isReady() {
      return this.engine == null?false:this.engine.isSeekable();
   }
}
