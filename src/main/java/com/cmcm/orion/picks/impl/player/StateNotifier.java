/*
 * Runs on the main thread and passes a state number through onTimeUpdate to the player's state
 * listener, if one is set when it runs.
 */
package com.cmcm.orion.picks.impl.player;

final class StateNotifier implements Runnable {
    private int state;
    private PlayerCore player;

    StateNotifier(PlayerCore player, int state) {
        this.player = player;
        this.state = state;
    }

    @Override
    public final void run() {
        if (this.player.stateListener != null) {
            this.player.stateListener.onTimeUpdate(this.state);
        }
    }
}
