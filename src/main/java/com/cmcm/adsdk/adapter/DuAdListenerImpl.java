package com.cmcm.adsdk.adapter;

import com.duapps.ad.DuAdListener;

/**
 * Implements DuAdListener without adding any member or behaviour.
 */
public final class DuAdListenerImpl
        implements DuAdListener {

    public DuAdListenerImpl() {
        super();
    }
}
