/*
 * Event type for battery changes, built either empty or from a battery broadcast Intent.
 */
package com.drarivik.screensavershared.base.event;

import android.content.Intent;

import client.core.model.Event;

public class BatteryChangedEvent extends Event {
    public BatteryChangedEvent() {
    }

    public BatteryChangedEvent(Intent intent) {
        // A null intent is allowed; each extra lookup is guarded.
        if (intent != null) {
            intent.getIntExtra("level", 0);
        }
        if (intent != null) {
            intent.getIntExtra("plugged", 0);
        }
        if (intent != null) {
            intent.getIntExtra("status", 1);
        }
    }
}
