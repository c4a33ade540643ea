package com.cmcm.adsdk.adapter;

/**
 * The DU (Baidu) source's adapter type; BaiduNativeLoader loads through the DU SDK itself.
 */
public final class BaiduNativeAdapter {
}
