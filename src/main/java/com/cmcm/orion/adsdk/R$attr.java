package com.cmcm.orion.adsdk;

/**
 * Declares no attribute constants, so any reference to an R$attr field fails to compile.
 */
public final class R$attr {
}
