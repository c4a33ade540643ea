/*
 * Declares an empty abstract base class whose only role is to be a Runnable.
 */
package com.drarivik.screensaver.ui;

public abstract class AbstractRunnable implements Runnable {
}
