package com.cmcm.orion.adsdk;

public final class R$layout {
    /**
     * Layout IDs used for inflation. Like the other constants here, they are inlined at compile
     * time, so editing a value means rebuilding its callers.
     */
    public static final int activity_brand_detail_image_s = 2130903040;
    public static final int activity_brand_detail_video_s = 2130903041;
    public static final int activity_brand_feeditem_video_s = 2130903042;
    public static final int activity_iab_interstitial = 2130903045;
    public static final int brand_image_top_layout_s = 2130903062;
    public static final int brand_stream_horizontal_video = 2130903073;
    public static final int brand_stream_vertical_image = 2130903074;
    public static final int brand_stream_vertical_video = 2130903075;
    public static final int brand_video_top_layout_s = 2130903077;
    public static final int cm_picks_browser = 2130903078;
    public static final int cm_picks_loading = 2130903079;
    public static final int common_ad_layout = 2130903100;
    public static final int common_native_ad_layout = 2130903101;
}
