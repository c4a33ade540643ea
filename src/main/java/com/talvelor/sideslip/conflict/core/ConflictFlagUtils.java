/*
 * Bit-mask test; for example flags 6 with flag 2 gives true, with flag 3 false.
 */
package com.talvelor.sideslip.conflict.core;

public final class ConflictFlagUtils {

    /** True when every bit of flag is set in flags. */
    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }
}
