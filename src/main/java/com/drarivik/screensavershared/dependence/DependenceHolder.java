/*
 * Holds the ScreenSaverDependence in use as a global; it stays null until assigned.
 */
package com.drarivik.screensavershared.dependence;

public final class DependenceHolder {
    public static ScreenSaverDependence instance;
}
