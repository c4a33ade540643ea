/*
 * Computes MD5 digests of files and streams and renders them as lowercase hex. Both public methods
 * return null instead of throwing when reading or hashing fails.
 */
package com.alterel.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class Md5Utils {
    private static String toHex(byte[] bArr) {
        if (bArr == null) {
            return null;
        }
        int i;
        int length = bArr.length;
        // Each byte gives two hex characters, high nibble first: byte 0xA5 gives a then 5, and -1
        // gives ff.
        StringBuilder stringBuilder = new StringBuilder(length << 1);
        for (i = 0; i < length; i++) {
            stringBuilder.append("0123456789abcdef".charAt((bArr[i] & 240) >>> 4));
            stringBuilder.append("0123456789abcdef".charAt(bArr[i] & 15));
        }
        return stringBuilder.toString();
    }

    public static String fileMd5(File file) {
        MessageDigest instance;
        String str = null;
        // Directories and missing paths return null without opening anything.
        if (file.isFile()) {
            FileInputStream fileInputStream;
            try {
                instance = MessageDigest.getInstance("MD5");
                fileInputStream = new FileInputStream(file);
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = fileInputStream.read(bArr, 0, 1024);
                    if (read == -1) {
                        break;
                    }
                    instance.update(bArr, 0, read);
                }
                fileInputStream.close();
            } catch (Exception e) {
                return str;
            }
            str = toHex(instance.digest());
        }
        return str;
    }

    public static String streamMd5(InputStream inputStream) {
        String str = null;
        if (inputStream != null) {
            byte[] buffer = new byte[1024];
            try {
                MessageDigest instance = MessageDigest.getInstance("MD5");
                while (true) {
                    int read = inputStream.read(buffer);
                    // Reading stops on any result of 0 or less, not only at -1.
                    if (read <= 0) {
                        break;
                    }
                    instance.update(buffer, 0, read);
                }
                // The stream is rewound after hashing so the caller can read it again. If reset
                // throws, the digest is discarded and null is returned, so pass a stream that is
                // marked and supports reset.
                inputStream.reset();
                return toHex(instance.digest());
            } catch (Exception e) {
            }
        }
        return str;
    }
}
