package com.drarivik.notificationlib;

/**
 * Guide step images; SocialMaskGuideActivity picks the plain, _cn or _tw variant by the default
 * locale.
 */
public final class R$drawable {
    public static final int notification_access_step1 = 0x7f020241;
    public static final int notification_access_step1_cn = 0x7f020242;
    public static final int notification_access_step1_tw = 0x7f020243;
    public static final int notification_access_step2 = 0x7f020244;
    public static final int notification_access_step2_cn = 0x7f020245;
    public static final int notification_access_step2_tw = 0x7f020246;
}
