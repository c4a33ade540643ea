/*
 * Pauses the MediaPlayer and records state 4, then chooses the next action from the target state.
 */
package com.cmcm.orion.picks.impl.player;

final class PauseState extends PlayerState {
    private PlayerCore player;

    PauseState(PlayerCore player) {
        super(player, (byte) 0);
        this.player = player;
    }

    @Override
    public final boolean enter() {
        // Pausing is allowed only from state 3; otherwise, or with no MediaPlayer, state 8 is
        // recorded and enter fails.
        if (this.player.mediaPlayer == null || this.player.state.state != 3) {
            setState(8);
            return false;
        }
        this.player.mediaPlayer.pause();
        setState(4);
        return true;
    }

    @Override
    public final boolean next() {
        // Targets 0 and 1 dispatch 0, 2 and 6 dispatch 6, 3 and 5 dispatch 3, and 7 dispatches 7;
        // target 4 dispatches nothing, so the player stays paused.
        switch (this.player.state.targetState) {
            case 0:
            case 1:
                dispatchAction(0);
                break;
            case 2:
            case 6:
                dispatchAction(6);
                break;
            case 3:
            case 5:
                dispatchAction(3);
                break;
            case 7:
                dispatchAction(7);
                break;
        }
        return true;
    }
}
