package com.cmcm.orion.adsdk;

public final class R$style {
    /**
     * The only style ID here. It is inlined into callers at compile time.
     */
    public static final int Widget_GifMoviewView = 2131492913;
}
