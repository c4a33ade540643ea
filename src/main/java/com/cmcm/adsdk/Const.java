/*
 * Holds the interstitial type string and a check that accepts only five fixed channel ids; a null
 * id returns false.
 */
package com.cmcm.adsdk;

public final class Const {
    public static String INTERSTITIAL_TYPE = "interstitial";
    public static boolean isKnownChannel(String channelId) {
        return "cm".equals(channelId) || "vav".equals(channelId) || "cmb".equals(channelId) || "cmi".equals(channelId) || "ob".equals(channelId);
    }
}
