/*
 * Provides the ad source that the display manager pulls ads from.
 */
package com.talvelor.sideslip.feed.ad;

public final class AdSourceFactory {

    synchronized static AdSource createSource() {
        return null;
    }
}
