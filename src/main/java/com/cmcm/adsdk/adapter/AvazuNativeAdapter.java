package com.cmcm.adsdk.adapter;

/**
 * The Avazu source's adapter type; AvazuNativeLoader loads through the Avazu SDK itself.
 */
public final class AvazuNativeAdapter {
}
