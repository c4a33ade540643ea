/*
 * A static shortcut to isChargeFeatureOn on DependenceHolder.instance, which must be set before
 * the call.
 */
package com.drarivik.screensavershared.dependence;

public final class ChargeFeatureHelper {
    public static boolean isChargeSupported() {
        return DependenceHolder.instance.isChargeFeatureOn();
    }
}
