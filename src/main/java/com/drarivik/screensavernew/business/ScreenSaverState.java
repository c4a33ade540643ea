/*
 * Mutable holder pairing a type code, a NativeAd2 and a LockCallback; every field starts at zero
 * or null.
 */
package com.drarivik.screensavernew.business;

import com.drarivik.screensavernew.business.ad.NativeAd2;
import com.talvelor.c.LockCallback;

final class ScreenSaverState {

    public int type = 0;

    public NativeAd2 ad = null;

    public LockCallback image = null;
}
