package com.alterel.util;

/**
 * Name and version pair returned by detection; either may be empty.
 */
public final class RomInfo {
    String romName;
    String romVersion;

    RomInfo(String str, String str2) {
        this.romName = str;
        this.romVersion = str2;
    }
}
