/*
 * Player implementation that delegates directly to one platform MediaPlayer created in the
 * constructor. Listener setters wrap SDK listeners in adapters that report this wrapper rather
 * than the MediaPlayer, and passing null clears the platform listener. The usual MediaPlayer order
 * applies: set the source, call prepareAsync, wait for the prepared callback, then start.
 */
package com.elderix.sdk.player;

import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;

public final class VideoPlayer implements Player {
    private MediaPlayer player = null;

    public VideoPlayer() {
        this.player = new MediaPlayer();
    }

    @Override
    public final void start() {
        this.player.start();
    }

    @Override
    public final void pause() {
        this.player.pause();
    }

    @Override
    public final void stop() {
        this.player.stop();
    }

    @Override
    public final void reset() {
        this.player.reset();
    }

    @Override
    public final void seek(int position) {
        // Position is in milliseconds, as MediaPlayer.seekTo expects.
        this.player.seekTo(position);
    }

    @Override
    public final void setSource(String url) throws IOException {
        this.player.setDataSource(url);
    }

    @Override
    public final void prepareAsync() {
        this.player.prepareAsync();
    }

    @Override
    public final void setSurface(Surface surface) {
        this.player.setSurface(surface);
    }

    @Override
    public final void setVolume(float left, float right) {
        this.player.setVolume(left, right);
    }

    @Override
    public final void setLooping() {
        // Takes no flag; looping is always switched off.
        this.player.setLooping(false);
    }

    @Override
    public final void setStreamType() {
        // AudioManager.STREAM_MUSIC
        this.player.setAudioStreamType(3);
    }

    @Override
    public final void setOnErrorListener(OnErrorListener errorListener) {
        if (errorListener != null) {
            // Each call installs a fresh adapter, replacing any earlier one on the MediaPlayer.
            this.player.setOnErrorListener(new ErrorListener(this, errorListener));
        } else {
            this.player.setOnErrorListener(null);
        }
    }

    @Override
    public final void setOnCompletionListener(OnCompletionListener completionListener) {
        if (completionListener != null) {
            this.player.setOnCompletionListener(new CompletionListener(this, completionListener));
        } else {
            this.player.setOnCompletionListener(null);
        }
    }

    @Override
    public final void setOnPreparedListener(OnPreparedListener preparedListener) {
        if (preparedListener != null) {
            this.player.setOnPreparedListener(new PreparedListener(this, preparedListener));
        } else {
            this.player.setOnPreparedListener(null);
        }
    }

    @Override
    public final int getDuration() {
        // Milliseconds, as reported by MediaPlayer.
        return this.player.getDuration();
    }

    @Override
    public final int getPosition() {
        return this.player.getCurrentPosition();
    }

    @Override
    public final boolean isPlaying() {
        return this.player.isPlaying();
    }

    @Override
    public final boolean isSeekable() {
        // Reported seekable unconditionally, whatever source is loaded.
        return true;
    }
}
