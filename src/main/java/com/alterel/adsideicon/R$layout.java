package com.alterel.adsideicon;

/**
 * Holds layout resource IDs for this package. No layout IDs are defined here.
 */
public final class R$layout {
}
