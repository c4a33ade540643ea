package com.drarivik.notificationlib;

/**
 * notification_enable_guide is the content view of SocialMaskGuideActivity.
 */
public final class R$layout {
    public static final int notification_enable_guide = 0x7f030092;
}
