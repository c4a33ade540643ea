/*
 * Checks that the player is in state 3, records state 5, and picks the next action from the target
 * state.
 */
package com.cmcm.orion.picks.impl.player;

final class PlayState extends PlayerState {
    private PlayerCore player;

    PlayState(PlayerCore player) {
        super(player, (byte) 0);
        this.player = player;
    }

    @Override
    public final boolean enter() {
        // With no MediaPlayer or outside state 3, state 8 is recorded and enter fails.
        if (this.player.mediaPlayer == null || this.player.state.state != 3) {
            setState(8);
            return false;
        }
        setState(5);
        return true;
    }

    @Override
    public final boolean next() {
        // Targets 0 and 1 dispatch 0, 2 and 6 dispatch 6, 3 and 4 dispatch 3, and 7 dispatches 7;
        // target 5 dispatches nothing.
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
            case 4:
                dispatchAction(3);
                break;
            case 7:
                dispatchAction(7);
                break;
        }
        return true;
    }
}
