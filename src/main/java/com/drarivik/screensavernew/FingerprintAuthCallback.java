/*
 * Receives the results of the authentication started by FingerprintAuthHelper. A success calls
 * ScreenSaver4Activity.finishScreenSaver(4), while failures and errors are only logged.
 */
package com.drarivik.screensavernew;

import android.hardware.fingerprint.FingerprintManager;
import android.util.Log;

import com.drarivik.screensavernew.util.ScreenSaverUtils;
import com.drarivik.screensavernew4.ScreenSaver4Activity;

final class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {

    @Override
    public final void onAuthenticationError(int errMsgId, CharSequence errString) {
        // After an error the framework ends the session, and this callback does not start
        // listening again.
        Log.d(FingerprintAuthHelper.TAG, "onAuthenticationError");
    }

    @Override
    public final void onAuthenticationFailed() {
        // A rejected finger does not end the session, so the sensor keeps listening for another
        // attempt.
        Log.d(FingerprintAuthHelper.TAG, "onAuthenticationFailed");
    }

    @Override
    public final void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        ScreenSaverUtils.getDefaultLoadType();
        ScreenSaver4Activity.finishScreenSaver(4);
        Log.d(FingerprintAuthHelper.TAG, "onAuthenticationSucceeded");
    }
}
