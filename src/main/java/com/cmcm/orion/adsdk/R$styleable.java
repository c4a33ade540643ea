package com.cmcm.orion.adsdk;

public final class R$styleable {
    public static final int CustomTheme_gifMoviewViewStyle = 0;
    public static final int[] CustomTheme = {2130772024};
    /**
     * Index constants select elements of the arrays declared alongside them. For example,
     * GifMoviewView_paused is 1, which selects the second element of GifMoviewView.
     */
    public static final int GifMoviewView_gif = 0;
    public static final int GifMoviewView_paused = 1;
    public static final int[] GifMoviewView = {2130772124, 2130772125};
    public static final int[] RecyclerView = {16842948, 2130772224, 2130772225, 2130772226, 2130772227};
}
