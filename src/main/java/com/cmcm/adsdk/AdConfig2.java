/*
 * Reads ad feature switches and one string setting from a shared map that callers fill through the
 * public configMap field; each getter falls back to false or null when its key is absent.
 */
package com.cmcm.adsdk;

import java.util.HashMap;
import java.util.Map;

public final class AdConfig2 {

    public Map<String, Object> configMap = null;

    public AdConfig2() {
        configMap = new HashMap<>();
    }

    /**
     * 判断安装广告 admob是否可用
     */
    public final boolean isInstallAdEnabled() {
        boolean installAdEnabled = false;

        // A present key must map to a non-null Boolean, because the value is cast and then
        // unboxed.
        if (configMap != null && configMap.containsKey("filer_admob_install_ad")) {
            installAdEnabled = (Boolean) configMap.get("filer_admob_install_ad");
        }

        return installAdEnabled;
    }

    /**
     * 判断内容广告 admob是否可用
     */
    public final boolean isContentAdEnabled() {
        boolean contentAdEnabled = false;

        if (configMap != null && configMap.containsKey("filer_admob_content_ad")) {
            contentAdEnabled = (Boolean) configMap.get("filer_admob_content_ad");
        }

        return contentAdEnabled;
    }

    /**
     * 返回百度支持 的类型
     */
    public final String getBaiduConfig() {
        String baiduConfig = null;
        // Returns null when the key is absent; a present value must be a String, or the cast
        // throws.
        if (configMap != null && configMap.containsKey("baidu_config")) {
            baiduConfig = (String) configMap.get("baidu_config");
        }
        return baiduConfig;
    }
}
