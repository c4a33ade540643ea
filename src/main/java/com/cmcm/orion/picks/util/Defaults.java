/*
 * Empty final class with two constructors; the byte argument is ignored.
 */
package com.cmcm.orion.picks.util;

public final class Defaults {

    public Defaults() {
    }

    public Defaults(byte b) {
    }
}
