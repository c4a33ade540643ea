/*
 * Contract for components that may intercept the back key and respond when it is pressed.
 */
package com.drarivik.ss5;

public interface BackKeyListener {
    boolean isInterceptBackKey();

    boolean onBackKey();
}
