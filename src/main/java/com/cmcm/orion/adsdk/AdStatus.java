/*
 * Two ad states, each with an int code: NORMAL 0, ABANDON 1.
 */
package com.cmcm.orion.adsdk;

public enum AdStatus {
    NORMAL(0),
    ABANDON(1);
    
    public int mValue;

    private AdStatus(int i) {
        mValue = i;
    }
}
