/*
 * Encodes the JSON text as UTF-8 bytes in Base64 with NO_WRAP, so the result is a single line with
 * no newline to break the javascript: URL.
 */
package com.aldevio.avid.library.torrobex.publish;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes a view state for a javascript: URL (Base64, so the URL holds no characters it would
 * need escaped); the script decodes it with atob.
 */
public final class PublishEncoder {
    public static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
