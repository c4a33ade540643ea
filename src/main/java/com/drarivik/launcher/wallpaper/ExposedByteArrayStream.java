/*
 * Returns the stream's internal buffer itself, not a copy; only the first size() bytes hold
 * written data.
 */
package com.drarivik.launcher.wallpaper;

import java.io.ByteArrayOutputStream;

public final class ExposedByteArrayStream extends ByteArrayOutputStream {
    public final byte[] getBuffer() {
        return this.buf;
    }
}
