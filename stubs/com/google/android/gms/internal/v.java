/*
 * Stand-in for Play services' Base64 helper (not served), with the two calls zzax makes: a()
 * encodes bytes to text, c() decodes text to bytes (an IllegalArgumentException for bad input).
 * The flag picks the URL-safe alphabet.
 */
package com.google.android.gms.internal;

import java.util.Base64;

final class v {
    private v() {
    }

    static String a(byte[] data, boolean urlSafe) {
        return (urlSafe ? Base64.getUrlEncoder() : Base64.getEncoder()).encodeToString(data);
    }

    static byte[] c(String text, boolean urlSafe) {
        return (urlSafe ? Base64.getUrlDecoder() : Base64.getDecoder()).decode(text);
    }
}
