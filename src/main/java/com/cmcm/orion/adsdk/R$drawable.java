package com.cmcm.orion.adsdk;

public final class R$drawable {
    /**
     * These are compile-time constants that get inlined into callers, so changed values need those
     * callers recompiled.
     */
    public static final int brand_volume_off = 2130837540;
    public static final int brand_volume_on = 2130837541;
    public static final int close_button_normal = 2130837608;
    public static final int close_button_pressed = 2130837609;
}
