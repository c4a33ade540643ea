/*
 * Runs on the main thread and passes a width and height to the player's size listener, which is
 * read when it runs, so a listener cleared in the meantime gets nothing.
 */
package com.cmcm.orion.picks.impl.player;

final class SizeNotifier implements Runnable {
    private int height;
    private PlayerCore player;
    private int width;

    SizeNotifier(PlayerCore player, int width, int height) {
        this.player = player;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        if (this.player.sizeListener != null) {
            this.player.sizeListener.onSizeChanged(this.width, this.height);
        }
    }
}
