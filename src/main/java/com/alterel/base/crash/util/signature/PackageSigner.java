/*
 * Looks up the package's signatures through the crash handler's context, hashes only the first
 * certificate with MD5, and returns the lowercase hex digest both alone and as a report line.
 */
package com.alterel.base.crash.util.signature;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.alterel.base.crash.CrashHandler;

import java.security.MessageDigest;

/**
 * Reads a package's signing certificate: {MD5 hex, "signature=" line for the crash report}.
 */
public final class PackageSigner {
    public String[] getSignatureInfo(String packageName) {
        try {
            Signature[] signatures = CrashHandler.getDependence().getContext().getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray())) {
                // Formatting a byte with %02x adds 256 to negative values, so -1 gives ff and
                // every byte gives two digits, 32 in all.
                hex.append(String.format("%02x", b));
            }
            return new String[]{hex.toString(), "signature=" + hex};
        } catch (Exception e) {
            // A missing package or any other failure also gives null.
            return null;
        }
    }
}
