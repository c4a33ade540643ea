package com.cmcm.adsdk.util;

/**
 * Turns a Facebook source code into its report package name; for example "fb_b" gives
 * "com.facebook.ad.balance". A null source throws NullPointerException.
 */
public final class PlacementUtil {
    public static String toPlacementId(String adsource) {
        String s = "";

        if (adsource.equals("fb_l")) {
            s = "low";
        } else if (adsource.equals("fb_b")) {
            s = "balance";
        } else if (adsource.equals("fb_h")) {
            s = "hight";
        }
        return String.format("%s.%s", new Object[] { "com.facebook.ad", s });
    }
}
