/*
 * Source of a value of type T, with a separate fallback value from getDefault.
 */
package com.ixdenor.analytics.mobile.iwow;

public interface ValueProvider<T>
{
	T get();
	T getDefault();
}
