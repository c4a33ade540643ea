package com.talvelor.report;

/**
 * Holds one static int state; writes lock the class, but reads do not.
 */
public class SourceStateHolder {

    private static int state = 0;

    public static void setState(int state) {
        synchronized (SourceStateHolder.class) {
            SourceStateHolder.state = state;
        }
    }

    public static int getState() {
        return state;
    }

}
