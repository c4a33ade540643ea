/*
 * Static hooks whose prepare and release calls each just fetch the SdkManager singleton.
 */
package com.obsarel.weather.card;

import com.obsarel.weather.sdk.SdkManager;

public final class SdkStub {

    public static void prepare() {
        SdkManager.getInstance();
    }

    public static void release() {
        SdkManager.getInstance();
    }

}
