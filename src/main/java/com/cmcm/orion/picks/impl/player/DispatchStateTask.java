/*
 * Runs the current state's next() without entering that state again, so a changed target state or
 * surface moves the machine on from where it stands.
 */
package com.cmcm.orion.picks.impl.player;

/**
 * runnable for dispatching steps from the current state
 */
final class DispatchStateTask implements Runnable {

	private PlayerController controller;
	
	DispatchStateTask(PlayerController controller) {
		this.controller = controller;
	}
	
	@Override
	public final void run() {
		
		PlayerState s = PlayerController.obtainState(controller, controller.state);
        
        if (s != null) {            
            s.next();
        }
	}
}
