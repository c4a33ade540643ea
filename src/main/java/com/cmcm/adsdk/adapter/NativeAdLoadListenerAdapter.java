package com.cmcm.adsdk.adapter;

import nativesdk.ad.common.adapter.INativeAdLoadListener;

/**
 * Declares no members of its own beyond the listener interface type.
 */
public final class NativeAdLoadListenerAdapter implements INativeAdLoadListener {}
