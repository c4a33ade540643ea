/*
 * Declares no members of its own beyond what f provides.
 */
package com.facebook.ads.internal.e;

abstract class DbOperation<T> extends f<T> {
}
