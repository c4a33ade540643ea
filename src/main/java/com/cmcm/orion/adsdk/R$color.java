package com.cmcm.orion.adsdk;

/**
 * Declares no color constants, so any reference to an R$color field fails to compile.
 */
public final class R$color {
}
