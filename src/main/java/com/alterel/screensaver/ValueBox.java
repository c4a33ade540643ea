/*
 * Holds one int that cannot change after it is built.
 */
package com.alterel.screensaver;

public final class ValueBox {

    public final int value;

    public ValueBox(int i) {
        value = i;
    }
}
