/*
 * Prepares the media player when it is initialized or stopped, reads its duration and records
 * state 2, then steers toward the target state. DispatchActionTask calls next() only when enter()
 * returns true. A failed prepare records the error state 8 instead, and setState then resets the
 * player.
 */
package com.cmcm.orion.picks.impl.player;

/**
 * prepare state
 */
final class PrepareState2 extends PlayerState {

    private PlayerCore player;

    private PrepareState2(PlayerCore player) {
        super(player, (byte) 0);

        this.player = player;
    }

    PrepareState2(PlayerCore player, byte unused) {
        this(player);
    }

    @Override
    public final boolean enter() {

        // only an initialized or stopped player can be prepared
        if (player.mediaPlayer == null
                || !(player.state.state == 1
                || player.state.state == 6)) {
            return false;
        }

        try {
            player.mediaPlayer.prepare();

            // A positive duration already on the player is kept, so the media player is asked only
            // when no duration is set.
            if (player.duration <= 0) {
                player.duration = player.mediaPlayer.getDuration();
                // A duration of a day or more (86,400,000 ms) is treated as unknown and stored as
                // 0.
                if (player.duration >= 24 * 60 * 60 * 1000) {
                    player.duration = 0;
                }
                new StringBuilder("media player getDuration ").append(player.duration);
            }

            setState(2);
        } catch (Exception e) {
            e.printStackTrace();
            setState(8);
            return false;
        }

        return true;
    }

    @Override
    public final boolean next() {
        // Targets 0 or 1 go back through idle, 3 to 5 go through start, 6 stops and 7 ends; target
        // 2 means the machine stays here.
        switch (player.state.targetState) {
            case 0:
            case 1:
                dispatchAction(0);
                break;

            case 3:
            case 4:
            case 5:
                dispatchAction(3);
                break;

            case 6:
                dispatchAction(6);
                break;

            case 7:
                dispatchAction(7);
                break;

            default:
        }

        return true;
    }
}
