package com.drarivik.screensavershared.base.event;

import client.core.model.Event;
import client.core.model.NamedModel;

/**
 * Asks the weather screen to close; lockModel names the lock screen that asks.
 */
public class ScreenLockerWeatherCloseEvent extends Event {
    public NamedModel lockModel;
}
