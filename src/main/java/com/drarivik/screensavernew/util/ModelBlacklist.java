/*
 * Reports whether Build.MODEL matches an entry of a fixed model list, ignoring case.
 */
package com.drarivik.screensavernew.util;

import android.os.Build;

public final class ModelBlacklist {
    private static String[] sBlockedModels = new String[]{"lgms330", "lgms631", "htc desire 626s", "lgls675", "lgms345", "vs985 4g", "nexus 5", "nexus 6", "nexus 6p"};

    public static boolean isBlockedModel() {
        // If reading MODEL throws, the empty string matches no entry and the result is false.
        String str_model = "";
        try {
            str_model = Build.MODEL;
        } catch (Throwable t) {
        }

        for (String blocked: sBlockedModels) {
            if (str_model.equalsIgnoreCase(blocked)) {
                return true;
            }
        }
        return false;
    }
}
