/*
 * Stand-in for Play services' pending result (not served), the base of the tree's zzqq; the tree
 * class has all the members that are called.
 */
package com.google.android.gms.common.api;

public abstract class r<R extends u> {
}
