/*
 * Records state 8 unless already there; from any target 0 through 7 it dispatches action 0, and
 * any other target dispatches nothing.
 */
package com.cmcm.orion.picks.impl.player;

final class ResetState extends PlayerState {
    private PlayerCore player;

    ResetState(PlayerCore player) {
        super(player, (byte) 0);
        this.player = player;
    }

    @Override
    public final boolean enter() {
        if (this.player.state.state != 8) {
            setState(8);
        }
        return true;
    }

    @Override
    public final boolean next() {
        switch (this.player.state.targetState) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                dispatchAction(0);
                break;
        }
        return true;
    }
}
