/*
 * Runnable with an empty run; posting it changes nothing.
 */
package com.alterel.permission.popup;

final class NoOpRunnable implements Runnable {
    public final void run() {

    }
}
