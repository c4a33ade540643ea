/*
 * Marker interface without methods; DefaultSource implements it.
 */
package com.elderix.sdk.source;

public interface Source {
}
