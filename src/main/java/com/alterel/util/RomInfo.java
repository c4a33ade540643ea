/*
 * Holds a ROM label and version string that DeviceUtils builds and reads through package-private
 * fields.
 */
package com.alterel.util;

public final class RomInfo {
    String romName;
    String romVersion;

    RomInfo(String romName, String romVersion) {
        this.romName = romName;
        this.romVersion = romVersion;
    }
}
