package com.alterel.adsideicon;

/**
 * Holds drawable resource IDs for this package. No drawable IDs are defined here.
 */
public final class R$drawable {
}
