/*
 * Null-filtering list of back key listeners, filled through CoverController.addListener.
 */
package com.drarivik.ss5;

public final class BackKeyListenerRegistry extends ListenerRegistry<BackKeyListener> {
}
