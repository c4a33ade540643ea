/*
 * Declares an empty final class with no fields or methods.
 */
package com.elderix.sdk.ui.playback;

public final class TrackingConstants
{
}
