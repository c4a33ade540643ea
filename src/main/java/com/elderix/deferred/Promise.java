/*
 * Adds the owner's side to ConversionResult: resolve settles the value, and start gives the object
 * to chain from.
 */
package com.elderix.deferred;

/**
 * A result that its owner resolves.
 */
public interface Promise<D, F, P> extends ConversionResult<D, F, P> {

    /**
     * The chain's start: this promise, to which steps are added before it is resolved.
     */
    Promise<D, F, P> start();

    Promise<D, F, P> resolve(D value);
}
