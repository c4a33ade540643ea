package com.cmcm.orion.adsdk;

public final class R$id {
    /**
     * View ID constants. As static final ints they are inlined into every class that reads them,
     * so changing a value here leaves already compiled callers holding the old number. Lookups
     * return the first matching view, so each ID must stay distinct within one view hierarchy.
     */
    public static final int ac_container = 2131755107;
    public static final int brand_back = 2131755204;
    public static final int brand_news_webview = 2131755089;
    public static final int brand_replay_button = 2131755210;
    public static final int brand_replay_layout = 2131755209;
    public static final int brand_vc_mp4_viewer_cover = 2131755216;
    public static final int browser_close = 2131755223;
    public static final int button_learn_more = 2131755207;
    public static final int button_mute_unmute = 2131755208;
    public static final int button_seconds = 2131755214;
    public static final int button_skip = 2131755212;
    public static final int close_button = 2131755108;
    public static final int common_ad_container = 2131755345;
    public static final int feed_item_image_view = 2131755206;
    public static final int iv_cover_image = 2131755093;
    public static final int loading_cicle = 2131755229;
    public static final int mp4_viewer = 2131755092;
    public static final int native_cta = 2131755353;
    public static final int native_icon_image = 2131755352;
    public static final int native_main_image = 2131755349;
    public static final int native_title = 2131755354;
    public static final int progressbar_Horizontal = 2131755227;
    public static final int root_view = 2131755088;
    public static final int sponsored_seconds_layout = 2131755213;
    public static final int sponsored_view = 2131755109;
    public static final int vertical_image_container = 2131755215;
    public static final int wait_progressbar = 2131755230;
    public static final int webview = 2131755034;
    public static final int webview_title = 2131755224;
    public static final int webview_url = 2131755225;
}
