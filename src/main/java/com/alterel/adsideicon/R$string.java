package com.alterel.adsideicon;

/**
 * Holds string resource IDs for this package. No string IDs are defined here.
 */
public final class R$string {
}
