/*
 * Callback a launcher implements, as SS5Launcher does, to receive the request built for a message.
 */
package com.drarivik.screensavershared.base.launcher;

public interface SSLaunchListener {
    public void onLaunch(LaunchRequest request);
}
