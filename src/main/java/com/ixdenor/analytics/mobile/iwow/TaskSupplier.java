/*
 * Dispatcher calls getTask once, at dispatch, and uses null when the result is empty.
 */
package com.ixdenor.analytics.mobile.iwow;

import com.ixdenor.analytics.mobile.iwow.util.functional.OptionalValue;

/**
 * Builds the real object behind a tracker once tracking is known to be on.
 */
interface TaskSupplier<T>
{
	OptionalValue<T> getTask();
}
