/*
 * Empty final class with no fields or methods, so it declares no constants.
 */
package com.obsarel.weather.sdk;

public final class SdkConstants {
}
