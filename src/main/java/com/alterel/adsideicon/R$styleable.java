package com.alterel.adsideicon;

public final class R$styleable {
    /**
     * Attribute IDs of the SwipeItemLayout styleable, kept in declared attribute order.
     */
    public static final int[] SwipeItemLayout = {2130772264, 2130772265, 2130772266, 2130772267};
}
