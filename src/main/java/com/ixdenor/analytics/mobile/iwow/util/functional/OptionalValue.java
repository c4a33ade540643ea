/*
 * Wraps a possibly null value; of(null) behaves exactly like empty(), since orElse only checks for
 * null.
 */
package com.ixdenor.analytics.mobile.iwow.util.functional;

/**
 * A value that may be absent.
 */
public final class OptionalValue<T>
{
	private final T value;

	private OptionalValue(final T value)
	{
		this.value = value;
	}

	public static <T> OptionalValue<T> of(final T value)
	{
		return new OptionalValue<T>(value);
	}

	public static <T> OptionalValue<T> empty()
	{
		return new OptionalValue<T>(null);
	}

	/**
	 * The value, or fallback when absent.
	 */
	public T orElse(final T fallback)
	{
		return this.value != null ? this.value : fallback;
	}
}
