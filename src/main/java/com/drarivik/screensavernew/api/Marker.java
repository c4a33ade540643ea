/*
 * Empty marker interface that declares no methods for its implementers.
 */
package com.drarivik.screensavernew.api;

public interface Marker {
}
