package com.ixdenor.analytics.mobile.iwow;

import com.ixdenor.analytics.mobile.iwow.util.outcome.Outcome;

/**
 * Supplies an {@link Outcome} holding a T.
 *
 * @param <T> the type of the supplied value
 */
interface OutcomeProvider<T> {
	/**
	 * Each call yields an Outcome wrapping a T.
	 */
	Outcome<T> create();
}
