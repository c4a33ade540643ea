/*
 * Holds the verbose flag that gates debug logging in both resolvers.
 */
package com.elderix.sdk.prefetch;

public class ResolverBase {

    protected boolean verbose = false;

    public ResolverBase(boolean verbose) {
        this.verbose = verbose;
    }
}
