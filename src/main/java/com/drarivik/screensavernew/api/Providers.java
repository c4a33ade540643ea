/*
 * Static slots for one shared refresher and one view controller, both null until assigned.
 */
package com.drarivik.screensavernew.api;

public final class Providers {
    public static Refreshable refresher;
    public static ViewController viewController;
}
