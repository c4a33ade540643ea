/*
 * Bit set of launch flags; each addFlag call ORs one bit in and returns the same request for
 * chaining.
 */
package com.drarivik.screensavershared.base.launcher;

public final class LaunchRequest {

    public int mFlags;

    public final LaunchRequest addFlag(int flag) {
        mFlags |= flag;
        return this;
    }

}
