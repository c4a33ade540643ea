/*
 * Checks whether fingerprint unlock can be used and, if so, starts listening through
 * FingerprintManager with a new FingerprintAuthCallback. The single shared instance keeps the
 * manager and the current CancellationSignal, which callers can use to stop listening.
 * startFingerprintListening returns an int status, and only status 2 begins authentication.
 */
package com.drarivik.screensavernew;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.util.Log;

import com.drarivik.screensavershared.dependence.DependenceHolder;

public class FingerprintAuthHelper {
    public static final String TAG = FingerprintAuthHelper.class.getCanonicalName();
    
    static private FingerprintAuthHelper instance = new FingerprintAuthHelper();
    
    private FingerprintManager fingerprintManager;
    
    /**
     * Replaced on every call that reaches status 2 and null until the first such call; cancelling
     * it stops that session.
     */
    public CancellationSignal cancellationSignal;

    static public final FingerprintAuthHelper getInstance() {
        return instance;
    }

    public final int startFingerprintListening() {
        // Status values as traced below. It is 4 when no secure lock screen is set. It is 3 below
        // API 23, or with no fingerprint service, no USE_FINGERPRINT permission or no sensor. It
        // is 1 when no fingerprint is enrolled, and 2 when listening can start.
        int status = 3;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.d(TAG, "not startFingerprintListening, Version below M");
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Context context = DependenceHolder.instance.getContext();
                
                // Lock screen security is tested before anything fingerprint-related, so a device
                // without a secure lock screen reports 4 even if it has no fingerprint support.
                KeyguardManager keyguardManager = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
                fingerprintManager = (FingerprintManager)context.getSystemService(Context.FINGERPRINT_SERVICE);
                
                // Check whether a secure system lock screen is set up.
                if (!keyguardManager.isKeyguardSecure()) {
                    Log.d(TAG, "system lockscreen disable");
                    status = 4;
                } else if (fingerprintManager == null) {
                    Log.d(TAG, "no finger print service");
                    status = 3;
                } else if (context.checkSelfPermission(Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
                    // Check the sensor and whether at least one fingerprint is registered
                    if (!fingerprintManager.isHardwareDetected()) {
                        Log.d(TAG, "not isHardwareDetected");
                        status = 3;
                    } else if (!fingerprintManager.hasEnrolledFingerprints()) {
                        Log.d(TAG, "not hasEnrolledFingerprints");
                        status = 1;
                    } else {
                        Log.d(TAG, "checkFingerPrintPermission pass");
                        status = 2;
                    }
                } else {
                    Log.d(TAG, "checkFingerPrintPermission not pass");
                    status = 3;
                }
            } else {
                Log.d(TAG, "Version below M");
                status = 3;
            }
        }

        if (status == 2) {
            Log.d(TAG, "startFingerprintListening");
            // The returned status stays 2 when authenticate throws one of the caught exceptions.
            try {
                // Start the authentication process
                cancellationSignal = new CancellationSignal();
                // Passes no crypto object and flags 0.
                fingerprintManager.authenticate(null, cancellationSignal, 0, new FingerprintAuthCallback(), null);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        return status;
    }
}
