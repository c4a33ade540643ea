package com.alterel.adsideicon;

/**
 * Holds view ID resources for this package. No view IDs are defined here.
 */
public final class R$id {
}
