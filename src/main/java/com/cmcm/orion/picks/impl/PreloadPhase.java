/*
 * Holds four int constants, 1 to 4, that name preload phases; AdPreloadController reads phaseOne
 * when it is constructed.
 */
package com.cmcm.orion.picks.impl;

public final class PreloadPhase {
    public static final int phaseFour = 4;
    public static final int phaseOne = 1;
    public static final int phaseThree = 3;
    public static final int phaseTwo = 2;

    static {
        int[] values = {phaseOne, phaseTwo, phaseThree, phaseFour};
    }

    protected PreloadPhase() {
    }
}
