package com.cmcm.orion.picks.impl.player;

/**
 * runnable for executing a specific cycle
 */
final class DispatchActionTask implements Runnable {
    private PlayerController controller;

    private int action;

    DispatchActionTask(PlayerController controller, int action) {
        this.controller = controller;
        this.action = action;
    }

    @Override
    public final void run() {
    	PlayerState s = PlayerController.obtainState(controller, action);

    	// prepare to the next step
        if (s != null && s.enter()) {
            s.next();
        }
    }
}
