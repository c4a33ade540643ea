package com.cmcm.orion.picks.impl.player;

import android.view.Surface;

import java.util.HashMap;

/**
 * the state machine of player
 */
final class PlayerController {

    /**
     * Codes used for state, targetState and actions: 0 idle, 1 initialized, 2 prepared, 3 started,
     * 4 paused, 5 completed, 6 stopped, 7 end, 8 error.
     */
    final PlayerCore player;

    /**
     * the target state
     */
    int targetState;

    /**
     * the real state: 0 idle, 1 initialized, 2 prepared, 3 started, 4 paused,
     * 5 playback completed, 6 stopped, 7 end, 8 error
     */
    int state;

    /**
     * the surface contains video image
     */
    Surface surface;

    /**
     * states in all cycle
     */
    HashMap<Integer, PlayerState> states;

    /**
     * task for reporting the progress
     */
    private Runnable progressTask;

    /**
     * thread for executing state machine task
     */
    PlayerThread thread;

    /**
     * run the given action on the thread behind state machine
     */
    static void dispatchAction(PlayerController controller, int action) {
        // Runs inline when called on the player thread, so a chain of next() calls runs on one
        // call stack.
        PlayerThread.post(controller.thread, new DispatchActionTask(controller, action));
    }

    /**
     * get the cached state for the code or create it
     */
    static PlayerState obtainState(PlayerController controller, int state) {
        // One instance per code, created lazily and cached. An unknown code returns null and
        // caches nothing. The map is used only from tasks run on the player thread. Action 2 maps
        // to PrepareState2, which calls prepare(); 7 maps to ResetState2 and 8 to ResetState.
        PlayerState s;

        if (controller.states.containsKey(state)) {
            s = controller.states.get(state);
        } else {
            switch (state) {
                case 0:
                    s = new IdleState(controller.player);
                    break;

                case 1:
                    s = new PrepareState(controller.player);
                    break;

                case 2:
                    s = new PrepareState2(controller.player, (byte) 0);
                    break;

                case 3:
                    s = new StartState(controller.player, (byte) 0);
                    break;

                case 4:
                    s = new PauseState(controller.player);
                    break;

                case 5:
                    s = new PlayState(controller.player);
                    break;

                case 6:
                    s = new StopState(controller.player, (byte) 0);
                    break;

                case 7:
                    s = new ResetState2(controller.player, (byte) 0);
                    break;

                case 8:
                    s = new ResetState(controller.player);
                    break;

                default:
                    s = null;
                    break;
            }

            if (s != null) {
                controller.states.put(state, s);
            }
        }

        return s;
    }

    /**
     * Each controller starts its own handler thread. Real and target state both begin at idle (0).
     */
    public PlayerController(PlayerCore player) {
        this.player = player;
        progressTask = new ProgressTask(this);

        states = new HashMap<Integer, PlayerState>();

        thread = new PlayerThread((byte) 0);

        targetState = state = 0;

    }

    /**
     * start or stop the progress updates
     */
    final void setProgressUpdating(boolean updating) {
    	// From the player thread the first report runs at once, then every 200 ms while started.
    	// Removing drops only queued runs.
    	if (updating) {
    		PlayerThread.post(thread, progressTask);
    	} else {
    		PlayerThread.removeCallbacks(thread, progressTask);
    	}
    }

    /**
     * dispatch steps from the current state
     */
    public final void dispatchState() {
        PlayerThread.post(thread, new DispatchStateTask(this));
    }
}
