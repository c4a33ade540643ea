/*
 * Immutable holder of one string, read when SessionContext builds the JSON sent to the script.
 */
package com.aldevio.avid.library.torrobex.session;

/**
 * The partner's context given to each session: the version of the app that embeds the SDK.
 */
public final class d {
    public final String partnerVersion;

    public d(String partnerVersion) {
        this.partnerVersion = partnerVersion;
    }
}
