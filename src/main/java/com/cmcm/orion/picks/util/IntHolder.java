/*
 * Mutable int box; setValue writes through it and ignores a null holder.
 */
package com.cmcm.orion.picks.util;

public final class IntHolder {
    public int value = 0;

    public static void setValue(IntHolder holder, int value) {
        if (holder != null) {
            holder.value = value;
        }
    }
}
