/*
 * Carries a value plus a success flag. get returns the value, which is itself null for
 * success(null), and throws for failure().
 */
package com.ixdenor.analytics.mobile.iwow.util.outcome;

import java.util.NoSuchElementException;

/**
 * The result of an operation: a value, or a failure.
 */
public final class Outcome<T>
{
	private final T value;
	/**
	 * Kept apart from the value so that a successful null stays distinct from a failure.
	 */
	private final boolean success;

	private Outcome(final T value, final boolean success)
	{
		this.value = value;
		this.success = success;
	}

	public static <T> Outcome<T> success(final T value)
	{
		return new Outcome<T>(value, true);
	}

	public static <T> Outcome<T> failure()
	{
		return new Outcome<T>(null, false);
	}

	/**
	 * Throws NoSuchElementException for a failure.
	 */
	public T get()
	{
		if (!this.success)
		{
			throw new NoSuchElementException("failed outcome");
		}
		return this.value;
	}
}
