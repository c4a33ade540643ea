/*
 * Reports the duration and playback position to the player, then posts itself again every 200 ms
 * while the controller is in the started state 3, and stops otherwise.
 */
package com.cmcm.orion.picks.impl.player;

/**
 * task for executing progress callback via repeating execution
 */
final class ProgressTask implements Runnable {

	private PlayerController controller;
	
	ProgressTask(PlayerController controller) {
		this.controller = controller;
	}
	
	@Override
    public final void run() {
		int duration = controller.player.duration;
        // The position is 0 once the media player has been released.
        int position = controller.player.mediaPlayer != null ? controller.player.mediaPlayer.getCurrentPosition() : 0;
        
        controller.player.onProgress(duration, position);
        
        if (controller.state == 3) {
        	controller.thread.handler.postDelayed(this, 200);
        } else {
        	controller.thread.handler.removeCallbacks(this);
        }
    }
}
