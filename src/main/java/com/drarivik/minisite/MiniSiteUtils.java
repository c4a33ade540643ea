/*
 * Reads the disabled-feature switch and turns the device ROM's version string into an integer.
 */
package com.drarivik.minisite;

import android.content.Context;

import com.alterel.util.DeviceUtils;
import com.drarivik.screensavernew.util.ScreenSaverUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MiniSiteUtils {

    /**
     * Returns the same switch as MiniSiteHelper.isMiniSiteEnabled.
     */
    public static boolean isLauncherDisabled(Context context) {
        return ScreenSaverUtils.isDisabledFeature();
    }

    /**
     * The ROM's own version as major * 100 + minor * 10, e.g. "V6.0.1" gives 600; 0 when the ROM
     * gives none.
     */
    public static int getRomVersion() {
        Matcher matcher = Pattern.compile("(\\d+)(?:\\.(\\d))?").matcher(DeviceUtils.getRomVersion());
        if (!matcher.find()) {
            return 0;
        }
        // Only one digit after the first dot counts: "V6.12" gives 610, and "V10" gives 1000.
        int minor = matcher.group(2) == null ? 0 : Integer.parseInt(matcher.group(2));
        return Integer.parseInt(matcher.group(1)) * 100 + minor * 10;
    }
}
