package com.alterel.bitloader;

public final class R$drawable {
    /**
     * Resource ids are set in the static block. loadAppBitmap uses security_bin_icon.
     */
    public static final int broken_file_icon;
    public static final int security_bin_icon;

    static {
        broken_file_icon = 2130837543;
        security_bin_icon = 2130838170;
    }
}
