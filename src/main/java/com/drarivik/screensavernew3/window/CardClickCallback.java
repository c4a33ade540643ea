/*
 * Empty interface. CardAdapter holds one in clickCallback and CardViewHolder reads it on click,
 * but it declares no methods.
 */
package com.drarivik.screensavernew3.window;

public interface CardClickCallback {
}
