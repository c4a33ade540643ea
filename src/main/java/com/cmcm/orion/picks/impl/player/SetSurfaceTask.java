/*
 * Stores a new surface on the controller from the player thread, then drives the machine. A null
 * surface dispatches action 8, the error state's code; any other surface lets the current state
 * step toward the target.
 */
package com.cmcm.orion.picks.impl.player;

import android.view.Surface;

/**
 * runnable for setting surface
 */
final class SetSurfaceTask implements Runnable {

	private PlayerController controller;
	private Surface surface;
	
	SetSurfaceTask(PlayerController controller, Surface surface) {
		this.controller = controller;
        this.surface = surface;
    }

    @Override
    public final void run() {
    	controller.surface = surface;

        if (controller.surface == null) {
        	PlayerController.dispatchAction(controller, 8);
        } else {
        	controller.dispatchState();
        }
    }
}
