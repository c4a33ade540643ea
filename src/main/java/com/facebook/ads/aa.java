/*
 * Declares the interface aa, which has no members.
 */
package com.facebook.ads;

public interface aa {
}
