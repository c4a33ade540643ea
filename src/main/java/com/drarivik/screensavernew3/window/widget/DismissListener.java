package com.drarivik.screensavernew3.window.widget;

/**
 * The host of a NotificationsWindow, kept by the window while it is shown. Declares no methods:
 * the window only checks it for null.
 */
public interface DismissListener {
}
