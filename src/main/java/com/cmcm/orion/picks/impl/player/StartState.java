/*
 * Starts playback from the prepared, paused or playback-completed state and records state 3, which
 * also turns progress updates on. From any other state it records the error state, except that an
 * already started player counts as success.
 */
package com.cmcm.orion.picks.impl.player;

/**
 * start state
 */
final class StartState extends PlayerState {

    private PlayerCore player;

    private StartState(PlayerCore player) {
        super(player, (byte) 0);

        this.player = player;
    }

    StartState(PlayerCore player, byte unused) {
        this(player);
    }

    @Override
    public final boolean enter() {

        if (player.mediaPlayer == null
                || !(player.state.state == 2
                || player.state.state == 4
                || player.state.state == 5)) {
        	
        	// already playing
        	if (player.state.state == 3) {
        		return true;
        	}
            setState(8);
            return false;
        }

        player.mediaPlayer.start();

        setState(3);

        return true;
    }

    @Override
    public final boolean next() {
        switch (player.state.targetState) {
            case 0:
            case 1:
                dispatchAction(0);
                break;

            // Target 2 goes through stop, because prepare accepts only an initialized or stopped
            // player.
            case 2:
            case 6:
                dispatchAction(6);
                break;

            case 4:
                dispatchAction(4);
                break;

            case 7:
                dispatchAction(7);
                break;

            default:
        }

        return true;
    }
}
