/*
 * Holds the text and permission type for a guidance tip; the type constants select the checker and
 * the pop.
 */
package com.alterel.permission;

public final class TipInfo {

    public String title;
    public String desc;
    public byte type;

    public static final byte PERMISSION_NOTIFICATION_ACCESS = 0x02;
    public static final byte PERMISSION_USAGE_STATES = 0x03;
    public static final byte PERMISSION_SYSTEM_OVERLAY = 0x01;
}
