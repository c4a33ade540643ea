/*
 * Runs on the player thread and records state 5 on the PrepareState that installed the completion
 * listener.
 */
package com.cmcm.orion.picks.impl.player;

final class CompletionRunnable implements Runnable {
    private CompletionHandler handler;

    CompletionRunnable(CompletionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        this.handler.owner.setState(5);
    }
}
