/*
 * Callback interface with a single onEnter method that takes no arguments and returns nothing.
 */
package com.drarivik.screensavernew;

public interface EnterCallback {
    void onEnter();
}
