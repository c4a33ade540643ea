/*
 * Returns the current millisecond clock modulo 10000, a value from 0 to 9999.
 */
package com.talvelor.util;

public final class RandomUtils {
    public static int nextRandom() {
        return Math.abs((int) (System.currentTimeMillis() % 10000));
    }
}
