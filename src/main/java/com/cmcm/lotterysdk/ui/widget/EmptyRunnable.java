/*
 * Runnable with an empty body, posted by the cycle listener whenever an animation starts.
 */
package com.cmcm.lotterysdk.ui.widget;

final class EmptyRunnable implements Runnable {
    public final void run() {
    }
}
