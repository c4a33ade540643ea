/*
 * Pairs a native ad object from any network with its title and description text.
 */
package com.alterel.screensave.newscreensaver;

public final class AdWrapper {
    public Object nativeAd;
    public String title;
    public String description;

    public AdWrapper(Object ad) {
        nativeAd = ad;
    }
}
