/*
 * Brings the player back to state 0 and chooses the next action from the target state.
 */
package com.cmcm.orion.picks.impl.player;

import android.media.MediaPlayer;

final class IdleState extends PlayerState {
    private PlayerCore player;

    IdleState(PlayerCore player) {
        super(player, (byte) 0);
        this.player = player;
    }

    @Override
    public final boolean enter() {
        // A MediaPlayer is created when none exists, and one that has left state 0 is reset so it
        // can take a new data source.
        if (this.player.mediaPlayer == null) {
            this.player.mediaPlayer = new MediaPlayer();
        }
        if (this.player.state.state != 0) {
            this.player.mediaPlayer.reset();
            setState(0);
        }
        return true;
    }

    @Override
    public final boolean next() {
        // Targets 1 through 6 dispatch action 1 and target 7 dispatches 7; target 0 or any other
        // value dispatches nothing, so the player stays idle.
        switch (this.player.state.targetState) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                dispatchAction(1);
                break;
            case 7:
                dispatchAction(7);
                break;
        }
        return true;
    }
}
