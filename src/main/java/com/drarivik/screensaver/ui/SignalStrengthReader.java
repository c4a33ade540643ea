/*
 * Holds per-radio signal readings and a reflective helper that calls a named public no-argument
 * getter on SignalStrength and returns its int result, or 0 on failure.
 */
package com.drarivik.screensaver.ui;

import android.telephony.SignalStrength;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** See {@link SignalStrength} */
public final class SignalStrengthReader {

    static final int[] dbmThresholds;

    static {
        String[] levelNames = {"none", "poor", "moderate", "good", "great"};
        int[] legacyThresholds = {-140, -115, -105, -95, -85, -44};
        // Six ascending dBm bounds from -140 to -44.
        dbmThresholds = new int[]{-140, -128, -118, -108, -98, -44};
    }

    static int invokeIntGetter(SignalStrength object, String name) {
        try {
            // getMethod finds only public methods and throws NoSuchMethodException rather than
            // returning null.
            Method method = SignalStrength.class.getMethod(name);
            if (method != null) {
                method.setAccessible(true);
                // The result is cast to Integer, so the named getter must return int.
                return (Integer) method.invoke(object);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // A caught failure returns 0, which cannot be told apart from a real reading of 0.
        return 0;
    }


    int gsmDbm;
    int gsmAsu;

    int cdmaDbm;
    int cdmaEcio;

    int evdoDbm;
    int evdoSnr;
    int lteLevel;
    int lteRssnr;
    int lteRsrp;
    int lteCqi;
    boolean hasSignal;
}
