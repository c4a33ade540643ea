/*
 * Stand-in for Play services' object wrapper interface (not served): an object handed across a
 * binder interface, such as a Context or a Uri given to the adshield client.
 */
package com.google.android.gms.dynamic;

import android.os.IInterface;

public interface zzd extends IInterface {
}
