/*
 * Int states for SlideGestureListener's swipe tracker. getStates returns a clone, so callers can't
 * reorder the shared array.
 */
package com.cmcm.orion.picks.impl.mraid;

public final class AdPlayState {
    public static final int STATE_DONE = 4;
    public static final int STATE_LEFT = 3;
    public static final int STATE_RIGHT = 2;
    public static final int STATE_VERTICAL = 5;

    public static final int STATE_START = 1;

    private static final int[] VALUES = new int[]{STATE_START, STATE_RIGHT, STATE_LEFT, STATE_DONE, STATE_VERTICAL};

    public static int[] getStates() {
        return (int[]) VALUES.clone();
    }

    protected AdPlayState() {
    }
}
