/*
 * Holds one script value: a Double, a StringBuilder for strings, a Boolean, an object, array or
 * function, or null. For a function, scope holds the receiver it was resolved on. toString returns
 * null for a null value.
 */
package com.elderix.script.engine;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

final class Value
{
	Object	value;
	Value	scope;

	Value()
	{
		this.value = null;
	}

	Value(final double v)
	{
		this.value = v;
	}

	Value(final String v)
	{
		this.value = new StringBuilder(v);
	}

	Value(final boolean v)
	{
		this.value = v;
	}

	Value(final JsonArray v)
	{
		this.value = v;
	}

	Value(final JsFunction v)
	{
		this.value = v;
		this.scope = null;
	}

	Value(final JsFunction v, final Value value)
	{
		this.value = v;
		this.scope = value;
	}

	Value(final JsonObject v)
	{
		this.value = v;
	}

	@Override
	public final String toString()
	{
		String ret = null;
		if ( this.value instanceof Double )
		{
			final double dv = (Double) this.value;
			// Whole numbers print without a fraction, so 3.0 gives 3.
			if ( Math.abs(Math.round(dv) - dv) < 1e-16 )
			{
				ret = Long.toString(Math.round(dv));
			}
			else
			{
				// The pattern avoids exponent notation and English symbols fix the decimal point,
				// so 1e-7 prints as 0.0000001.
				DecimalFormat formatter = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
				formatter.setMaximumFractionDigits(340);
				ret = formatter.format(dv);
			}
		}
		else if ( this.value instanceof Boolean )
		{
			ret = Boolean.toString((Boolean) this.value);
		}
		else if ( this.value != null )
		{
			ret = this.value.toString();
		}

		return ret;
	}

	final Object copy()
	{
		// Objects, arrays and functions are returned as the same reference, so the copy shares
		// them; numbers, strings and booleans get fresh instances.
		Object ret = this.value;

		if ( this.value instanceof Double )
		{
			ret = new Double((Double) this.value);
		}
		else if ( this.value instanceof StringBuilder )
		{
			ret = new StringBuilder(this.value.toString());
		}
		else if ( this.value instanceof Boolean )
		{
			ret = new Boolean((Boolean) this.value);
		}

		return ret;
	}
}
