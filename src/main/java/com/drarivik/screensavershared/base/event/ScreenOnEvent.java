/*
 * Fieldless Event subclass; listeners tell it apart only by its class.
 */
package com.drarivik.screensavershared.base.event;

import client.core.model.Event;

public class ScreenOnEvent extends Event {
}
