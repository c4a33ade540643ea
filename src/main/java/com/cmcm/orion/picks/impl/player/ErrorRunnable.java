/*
 * Runs on the player thread and records state 8 on the PrepareState whose error listener fired.
 */
package com.cmcm.orion.picks.impl.player;

final class ErrorRunnable implements Runnable {
    private ErrorHandler handler;

    ErrorRunnable(ErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        this.handler.owner.setState(8);
    }
}
