/*
 * Gives requests a helper that stores the API version as the "v" parameter.
 */
package com.drarivik.launcher.theme.request;

public abstract class VersionedRequest extends ApiRequest {

    protected final void putVersion(String version) {
        super.addParam("v", version);
    }
}
