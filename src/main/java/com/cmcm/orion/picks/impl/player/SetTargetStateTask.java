/*
 * Records the state the machine should reach, then runs the current state's next(), which
 * dispatches the first action toward that target.
 */
package com.cmcm.orion.picks.impl.player;

/**
 * runnable for setting the target state
 */
final class SetTargetStateTask implements Runnable {

	private PlayerController controller;
	private int targetState;
	
	SetTargetStateTask(PlayerController controller, int targetState) {
		this.controller = controller;
		this.targetState = targetState;
	}
	
	@Override
	public final void run() {
		controller.targetState = targetState;
		
		controller.dispatchState();
	}
}
