/*
 * Empty final class with no members, holding no state and defining no behavior.
 */
package com.alterel.bitloader;

public final class BitmapLoaderMarker {
}
