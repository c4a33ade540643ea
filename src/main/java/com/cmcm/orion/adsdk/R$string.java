package com.cmcm.orion.adsdk;

public final class R$string {
    /**
     * The only string ID here. It is inlined into callers as a compile-time constant.
     */
    public static final int brand_learn_more_text = 2131230753;
}
