/*
 * Stops the media player from the prepared, started, paused or completed state and records state
 * 6. With no player, or from any other state, it records the error state 8, which also makes
 * setState reset the player. next() then routes toward the target.
 */
package com.cmcm.orion.picks.impl.player;

/**
 * stop state
 */
final class StopState extends PlayerState {

    private PlayerCore player;

    private StopState(PlayerCore player) {
        super(player, (byte) 0);
        
        this.player = player;
    }

    StopState(PlayerCore player, byte unused) {
        this(player);
    }

    @Override
    public final boolean enter() {
    	boolean ret;

        if (player.mediaPlayer != null
                && (player.state.state == 2
                || player.state.state == 3
                || player.state.state == 4
                || player.state.state == 5)) {
        	player.mediaPlayer.stop();
        	setState(6);

        	ret = true;
        } else {
        	setState(8);
        	
        	ret = false;
        }
        
        return ret;
    }

    @Override
    public final boolean next() {
        switch (player.state.targetState) {
            case 0:
            case 1:

                dispatchAction(0);
                break;

            // Targets 2 to 5 go back through prepare, since a stopped player must be prepared
            // before it can start again.
            case 2:
            case 3:
            case 4:
            case 5:
                
                dispatchAction(2);
                break;
            
            case 7:

                dispatchAction(7);
                break;

            default:
        }

        return true;
    }
}
