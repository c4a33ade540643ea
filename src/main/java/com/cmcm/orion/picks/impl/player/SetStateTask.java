/*
 * Applies a new real state as a task on the player thread, where PlayerState.setState posts it
 * alongside the other state machine tasks.
 */
package com.cmcm.orion.picks.impl.player;

/**
 * runnable for setting the real state
 */
final class SetStateTask implements Runnable {

	private PlayerController controller;
	private int state;

    SetStateTask(PlayerController controller, int state) {
    	this.controller = controller;
        this.state = state;
    }

    @Override
    public final void run() {
        controller.state = state;
    }
}
