package com.cmcm.orion.adsdk;

/**
 * Declares no dimension constants, so any reference to an R$dimen field fails to compile.
 */
public final class R$dimen {
}
