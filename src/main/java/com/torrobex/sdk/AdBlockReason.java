package com.torrobex.sdk;

/** Specify an ad reason for blocking.*/
public class AdBlockReason {
    /**
     * Reason codes run from 1 to 3, one per blocking reason.
     */
    public static int REASON_NOT_RELEVANT = 1;

    public static int REASON_SEE_AD_TOO_OFTEN = 2;

    public static int REASON_INAPPROPRIATE = 3;
}
