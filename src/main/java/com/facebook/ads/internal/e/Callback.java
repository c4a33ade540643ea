/*
 * Both hooks do nothing by default, so subclasses override only what they need.
 */
package com.facebook.ads.internal.e;

public abstract class Callback<T> {
    public void onSuccess(T t) {
    }

    public void onError(int i, String str) {
    }
}
