/*
 * An empty marker interface; it declares no methods.
 */
package com.drarivik.screensavershared.dependence;

public interface DependenceMarker {
}
