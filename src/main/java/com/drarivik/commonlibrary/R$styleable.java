package com.drarivik.commonlibrary;

public final class R$styleable
{
    /**
     * Indexes into SwipeItemLayout; they must stay aligned with that array.
     */
    public static final int SwipeItemLayout_font_layout = 2;
    public static final int SwipeItemLayout_swipe_offset = 3;
    public static final int[] SwipeItemLayout = { 2130772264, 2130772265, 2130772266, 2130772267 };
}
