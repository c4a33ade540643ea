/*
 * Holds one static product id, which stays null until setProductId is called.
 */
package com.alterel.base.crash.util.system;

/**
 * Product tag written into each crash report and upload.
 */
public final class CrashTags {
    public static ProductId productId;

    public static void setProductId(ProductId id) {
        productId = id;
    }
}
