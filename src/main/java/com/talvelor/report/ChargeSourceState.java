/*
 * Static source state read by the charge ad reports; writes lock the class, but reads do not.
 */
package com.talvelor.report;

public class ChargeSourceState {

    private static int state = 0;

    public static void setState(int state) {
        synchronized (ChargeSourceState.class) {
            ChargeSourceState.state = state;
        }
    }

    public static int getState() {
        return state;
    }

}
