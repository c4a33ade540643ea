/*
 * Walks to the deepest cause, joins its class name with the class and method names of at most five
 * top frames, and hashes that text with CRC32. Messages and line numbers stay out of the key.
 */
package com.alterel.base.crash;

import java.util.zip.CRC32;

/**
 * Gives one crash signature its key: the CRC32 of the root cause's class and its first frames,
 * so the same fault gives the same key on every device.
 */
final class DumpKeyResolver {
    static String resolve(Throwable error) {
        Throwable root = error;
        while (root.getCause() != null && root.getCause() != root) {
            root = root.getCause();
        }
        StringBuilder builder = new StringBuilder(root.getClass().getName());
        StackTraceElement[] frames = root.getStackTrace();
        for (int i = 0; i < frames.length && i < 5; i++) {
            builder.append('\n').append(frames[i].getClassName()).append('.').append(frames[i].getMethodName());
        }
        CRC32 crc = new CRC32();
        crc.update(builder.toString().getBytes());
        // The unsigned 32-bit checksum is written in decimal, from 0 to 4294967295.
        return Long.toString(crc.getValue());
    }
}
