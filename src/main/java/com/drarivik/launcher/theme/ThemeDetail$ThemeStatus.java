package com.drarivik.launcher.theme;

/**
 * 主题详情状态
 */
public enum ThemeDetail$ThemeStatus {
    /**
     * 本地主题信息
     */
    LOCAL_THEME,
    /**
     * 网络获得，并已下载
     */
    THEME_HASLOCAL,
    /**
     * 网络获得，未下载
     */
    THEME_NETLOCAL
}
