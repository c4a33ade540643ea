package com.drarivik.notificationlib;

/**
 * View IDs looked up in the notification_enable_guide layout; SocialMaskGuideActivity shows one
 * guide layer among these, chosen by API level and intent extras.
 */
public final class R$id {
    public static final int notification_single_tv       = 0x7f1002cf;
    public static final int pre_guid                     = 0x7f1002b7;
    public static final int layout_set_layer_low_ver
            = 0x7f1002cb;
    public static final int notification_access_step1
            = 0x7f1002cc;
    public static final int notification_access_step2                     = 0x7f1002ce;
    public static final int notification_access_d_step1
            = 0x7f1002c3;
    public static final int notification_access_d_step2   = 0x7f1002c5;
    public static final int tv_privacy_assurance
            = 0x7f1002ca;
    public static final int system_guide_layer
            = 0x7f1002c6;
    public static final int layout_set_layer_low_ver_notify
            = 0x7f1002c2;
    public static final int system_guide_layer_notify     = 0x7f1002be;
}
