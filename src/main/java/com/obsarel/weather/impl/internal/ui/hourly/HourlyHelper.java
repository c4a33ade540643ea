/*
 * Declares a final class that has no fields, methods or constructors of its own.
 */
package com.obsarel.weather.impl.internal.ui.hourly;

public final class HourlyHelper {
}
