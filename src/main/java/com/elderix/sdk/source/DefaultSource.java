/*
 * Empty implementation of the method-less Source interface.
 */
package com.elderix.sdk.source;

public final class DefaultSource implements Source {
}
