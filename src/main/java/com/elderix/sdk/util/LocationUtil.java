/*
 * Reads device facts gated by the host app's permissions and services: last known location, music
 * volume and the build serial number. The location path returns null instead of throwing when a
 * permission, provider or fix is missing.
 */
package com.elderix.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Build;

/**
 * Location, media volume and serial number of the device, each read only when the app may.
 */
public final class LocationUtil {

    /**
     * {latitude, longitude} of the freshest known location, or null without a location permission
     * or a fix.
     */
    public static double[] getLocation(Context context) {
        // Same as getLastLocation.
        return getLastLocation(context);
    }

    public static double[] getLastLocation(Context context) {
        try {
            // Either fine or coarse permission is enough; with neither, no provider is asked.
            if (context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION")
                    != PackageManager.PERMISSION_GRANTED
                    && context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION")
                    != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            // Only enabled providers are asked and the newest fix wins; e.g. a GPS fix from 10
            // minutes ago loses to a network fix from 1 minute ago.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            return best == null ? null : new double[] { best.getLatitude(), best.getLongitude() };
        } catch (Exception e) {
            // Security or service errors give null, like a missing fix.
            return null;
        }
    }

    /**
     * The music stream's volume as a fraction of its maximum, 0 to 1.
     */
    public static float getVolume(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A zero maximum would divide by zero, so 0 is returned.
        if (audio == null || audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) == 0) {
            return 0f;
        }
        // The float cast keeps the fraction; e.g. volume 5 of maximum 15 gives about 0.33.
        return (float) audio.getStreamVolume(AudioManager.STREAM_MUSIC) / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    @SuppressWarnings("deprecation")
    public static String getDeviceSerial(Context context) {
        // The context is not read; the value comes straight from Build.
        return Build.SERIAL;
    }
}
