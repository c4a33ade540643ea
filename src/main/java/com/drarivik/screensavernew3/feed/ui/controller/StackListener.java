/*
 * Callback type with no methods, held as the manager's listener.
 */
package com.drarivik.screensavernew3.feed.ui.controller;

public interface StackListener {
}
