package com.cmcm.orion.picks.impl.player;

import android.os.Build;

import com.cmcm.orion.utils.MainThreadExecutor;

/**
 * player's state machine state
 */
abstract class PlayerState {

    private PlayerCore player;

    private PlayerState(PlayerCore player) {
        this.player = player;
    }

    PlayerState(PlayerCore player, byte unused) {
        this(player);
    }

    /**
     * enter the state and do a specific action
     *
     * @return if succeeded
     */
    public abstract boolean enter();

    /**
     * prepare for the next state
     *
     * @return if succeeded
     */
    public abstract boolean next();

    /**
     * safely set state of player
     *
     * @param state
     */
    public final void setState(int state) {
        // The real state is written on the player thread and listeners are told on the main
        // thread. From the player thread the write happens before this returns; from other threads
        // it is queued.
        PlayerController controller = this.player.state;
        PlayerThread.post(controller.thread, new SetStateTask(controller, state));
        MainThreadExecutor.execute(new StateNotifier(player, state));

        // progress is only reported while the player is started
        if (state == 3) {
        	this.player.state.setProgressUpdating(true);
        } else {
        	this.player.state.setProgressUpdating(false);
        }

        // Error always releases the media player and surface.
        if (state == 8) {
            reset();
        }
    }

    /**
     * safely dispatch action to controller
     *
     * @param action
     */
    public final void dispatchAction(int action) {
        if (player.state != null) {
            PlayerController.dispatchAction(player.state, action);
        }
    }

    /**
     * reset the player
     */
    public final synchronized void reset() {

        // Reset comes before release. The surface is cleared only when a media player existed, and
        // surface.release() runs only on API 14 and up.
        if (player.mediaPlayer != null) {
            player.mediaPlayer.reset();
            player.mediaPlayer.release();
            player.mediaPlayer = null;

            PlayerController controller = player.state;
            if (controller.surface != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                    controller.surface.release();
                controller.surface = null;
            }
        }
    }
}
