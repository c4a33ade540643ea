package com.ixdenor.analytics.mobile.iwow;

/**
 * Exposes the class a supplier works with.
 *
 * @param <T> the supplied type
 */
interface TypeSupplier<T> {

	/**
	 * Both method suppliers here return the class their reflective lookups target.
	 */
	Class<T> getType();
}
