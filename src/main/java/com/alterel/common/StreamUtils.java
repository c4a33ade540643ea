/*
 * Holds one close helper that accepts null and swallows every exception thrown by close.
 */
package com.alterel.common;

import java.io.Closeable;

public final class StreamUtils {
    /**
     * Closes the stream, if any, ignoring failures.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // nothing to do
            }
        }
    }
}
