/*
 * Stand-in for the Mobile Ads SDK's task that hands a video controller's event to its host (not
 * served).
 */
package com.google.android.gms.internal;

import java.util.Map;

final class ww implements Runnable {
    private final zzmi controller;
    private final Map<String, String> event;

    ww(zzmi controller, Map<String, String> event) {
        this.controller = controller;
        this.event = event;
    }

    @Override
    public void run() {
        controller.axj.a(event);
    }
}
