package com.alterel.adsideicon;

/**
 * Holds attribute resource IDs for this package. No attribute IDs are defined here.
 */
public final class R$attr {
}
