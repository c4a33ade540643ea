/*
 * Empty interface. NotificationAdapter holds one in clickListener and NotificationViewHolder reads
 * it, but it declares no methods.
 */
package com.drarivik.screensavernew3.window;

public interface ItemClickCallback {

}
