/*
 * Moves the player to the end state 7 by releasing the media player and surface, then leaves
 * through idle for any target from 0 to 6.
 */
package com.cmcm.orion.picks.impl.player;

/**
 * reset state
 */
final class ResetState2 extends PlayerState {

    private PlayerCore player;

    private ResetState2(PlayerCore player) {
        super(player, (byte) 0);

        this.player = player;
    }

    ResetState2(PlayerCore player, byte unused) {
        this(player);
    }

    @Override
    public final boolean enter() {
        // When the state is already 7, the reset and the state notification are skipped, so
        // entering again repeats neither.
        if (player.state.state != 7) {
            reset();

            setState(7);
        }

        return true;
    }

    @Override
    public final boolean next() {
        switch (player.state.targetState) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:

                dispatchAction(0);
                break;

            default:
        }

        return true;
    }
}
