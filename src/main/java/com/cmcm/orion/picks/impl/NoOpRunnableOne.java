/*
 * Runnable whose run does nothing; posting it has no effect.
 */
package com.cmcm.orion.picks.impl;

/**
 * A no-op runnable.
 */
final class NoOpRunnableOne implements Runnable {
    @Override
    public final void run() {
    }
}
