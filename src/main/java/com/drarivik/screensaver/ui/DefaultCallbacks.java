/*
 * Implements the cover event listener with empty callbacks; each constructed instance replaces the
 * static instance field and queries AppContext.
 */
package com.drarivik.screensaver.ui;

import android.content.Intent;

import com.drarivik.ss5.CoverEventListener;
import com.ixvatra.security.AppContext;

public final class DefaultCallbacks implements CoverEventListener {

    static DefaultCallbacks instance;

    public DefaultCallbacks() {
        instance = this;
        AppContext.getContext();
    }

    @Override
    public final void onAttach(Intent intent) {

    }

    @Override
    public final void onRemoved(int reason) {
    }

    @Override
    public final void onStartShow(int opaque) {
    }

    @Override
    public final void onStopShow() {

    }

}
