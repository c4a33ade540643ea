package com.drarivik.notificationlib;

/**
 * Toast text shown on return once notification access is granted.
 */
public final class R$string {
    public static final int guide_message_notify_enable_toast
            = 0x7f080110;
}
