/*
 * Common playback contract, implemented over the platform MediaPlayer by VideoPlayer and over a
 * script-driven web page by WebViewPlayer. In both, getDuration and getPosition return
 * milliseconds.
 */
package com.elderix.sdk.player;

import android.view.Surface;

import java.io.IOException;

public interface Player {
    int getDuration();

    int getPosition();

    boolean isPlaying();

    boolean isSeekable();

    void pause();

    void prepareAsync();

    void reset();

    void seek(int i);

    void setLooping();

    void setOnCompletionListener(OnCompletionListener onCompletionListener);

    void setOnErrorListener(OnErrorListener onErrorListener);

    void setOnPreparedListener(OnPreparedListener onPreparedListener);

    void setSource(String url) throws IOException;

    void setStreamType();

    void setSurface(Surface surface);

    void setVolume(float left, float right);

    void start();

    void stop();
}
