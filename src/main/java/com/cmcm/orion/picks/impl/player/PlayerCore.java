/*
 * Holds the playback settings and the MediaPlayer shared by the viewer and the state classes. It
 * hands work to two threads: state changes go to the controller's PlayerThread and listener calls
 * go to the main thread. Values written here, such as volume and dataPath, are read later when
 * PrepareState configures the player.
 */
package com.cmcm.orion.picks.impl.player;

import android.media.MediaPlayer;
import android.view.Surface;

import com.cmcm.orion.picks.impl.PicksCallback;
import com.cmcm.orion.utils.MainThreadExecutor;

public final class PlayerCore {
    String dataPath;
    boolean audioEnabled = true;
    boolean autoStart = true;
    int duration;
    MediaPlayer.OnErrorListener errorListener;
    /**
     * Both channels start at half volume; PrepareState mutes the player when both are 0 or
     * audioEnabled is false.
     */
    float leftVolume = 0.5f;
    MediaPlayer mediaPlayer = new MediaPlayer();
    float rightVolume = 0.5f;
    PicksCallback sizeListener;
    PicksCallback stateListener;
    PlayerController state = new PlayerController(this);

    static void notifySize(PlayerCore player, int width, int height) {
        MainThreadExecutor.post(new SizeNotifier(player, width, height));
    }

    /**
     * Hands the playback position (ms) to the state listener on the main thread.
     */
    final void onProgress(int duration, final int position) {
        this.duration = duration;
        // The listener is captured at call time, so one set later does not receive this position.
        final PicksCallback listener = this.stateListener;
        if (listener != null) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(position);
                }
            });
        }
    }

    public final void setSurface(Surface surface) {
        PlayerController playerController = this.state;
        // Posted to the controller thread so surface changes stay in order with dispatched
        // targets.
        PlayerThread.post(playerController.thread, new SetSurfaceTask(playerController, surface));
    }

    public final void dispatch(int action) {
        PlayerController playerController = this.state;
        PlayerThread.post(playerController.thread, new SetTargetStateTask(playerController, action));
    }
}
