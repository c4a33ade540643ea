/*
 * Receives preload outcomes: onKeyReady when all images have loaded, onReady when requestDownload
 * ends the preload.
 */
package com.elderix.sdk.core;

import com.elderix.sdk.model.AdProfile;

interface PreloadCallback {

    public void onReady(AdProfile profile);
    public void onKeyReady(String key, AdProfile profile);
}
