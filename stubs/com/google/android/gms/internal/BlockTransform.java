/*
 * Stand-in for the step interface of Play services' ads cipher (not served), under the name that
 * BitsliceTransform2 implements.
 */
package com.google.android.gms.internal;

interface BlockTransform {
    void transformBlock(byte[] input, byte[] output);
}
