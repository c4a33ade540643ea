/*
 * Builds the recommended theme list request: version "1" is added on construction, and the host
 * comes from the chargemaster.theme.host system property with a fallback. putRecommendParams adds
 * fixed pos, detail and count values plus the caller's wp_cid, wp_id and offset.
 */
package com.drarivik.launcher.theme.request;

/**
 *  获取推荐主题列表的请求
 *
 */
public final class ThemeListRequest extends VersionedRequest {

    public ThemeListRequest() {
        putVersion("1");
    }

    @Override
    protected final String getHost() {
        return "http://" + System.getProperty("chargemaster.theme.host", "api.example") + "/";
    }

    @Override
    protected final String getQuery() {
        return "Album/getThemeListForRecomm?";
    }

    /**
     * 设置推荐主题列表的请求参数
     */
    public final void putRecommendParams(String wp_cid, String wp_id, String offset){
        super.addParam("pos", "108");
        super.addParam("detail", "1");
        super.addParam("count", "21");
        super.addParam("wp_cid", wp_cid);
        super.addParam("wp_id", wp_id);
        super.addParam("offset", offset);
    }
}
