package com.zenranix.batterytime;

/**
 * Declares no string resource ids at all.
 */
public final class R$string {
}
