/*
 * Implements the script's array type as an ordered list of Values on top of the object type.
 * Member lookup tries own properties first, then array methods bound to this array, then the
 * object methods. invokeMethod maps a method name to its case index and reads arguments by
 * parameter name from the innermost map of the interpreter's current scope, so the caller must
 * fill that map before the call. appendJson emits JSON text, while toString gives an unquoted
 * display form.
 */
package com.elderix.script.engine;

import java.util.ArrayList;
import java.util.Collections;

import com.elderix.script.engine.Interpreter.ScriptException;
import org.json.JSONException;
import org.json.JSONObject;

final class JsonArray extends JsonObject
{
	/**
	 * Kept apart from the superclass's private field so array code can reach the interpreter's
	 * scope and method tables.
	 */
	final Interpreter	interpreter;
	ArrayList<Value>	items	= new ArrayList<Value>();

	JsonArray(final Interpreter interpreter)
	{
		super(interpreter);
		this.interpreter = interpreter;
		// Replaces the object method table set by the superclass constructor, so findMethodIndex
		// resolves names against the array methods and their indexes match the cases in
		// invokeMethod.
		this.methods = interpreter.arrayMethods;
	}

	final void add(final Value param)
	{
		this.items.add(param);
	}

	@Override
	final Value resolve(final String member)
	{
		if ( null != this.properties.get(member) )
		{
			return this.properties.get(member);
		}

		// The array method comes back as a Value bound to this array through its scope field;
		// names not found here fall back to the object methods.
		if ( null != this.interpreter.arrayMethods.get(member) )
		{
			return new Value(this.interpreter.arrayMethods.get(member), new Value(this));
		}

		return super.resolve(member);
	}

	@Override
	final Value invokeMethod(final String member) throws ScriptException
	{
		Value ret = null;
		switch ( findMethodIndex(member) )
		{
		case 0: // length
			ret = new Value(this.items.size());
			break;

		case 1: // slice
			final Value begin = this.interpreter.currentScope.getLast().get("start");
			if ( begin.value instanceof Double == false )
			{
				throw new ScriptException(this.interpreter, "start of slice() must be a number");
			}

			int from = ((Double) begin.value).intValue();
			// The start must index an existing element, so slice on an empty array always throws;
			// with five items, start 1 and end 3 copy items 1 and 2.
			if ( from < 0 || from >= this.items.size() )
			{
				throw new ScriptException(this.interpreter, "begin out of bound.");
			}

			// Without an end argument the slice runs through the last item.
			int to = this.items.size();
			final Value end = this.interpreter.currentScope.getLast().get("end");
			if ( null != end )
			{
				if ( end.value instanceof Double == false )
				{
					throw new ScriptException(this.interpreter, "end of slice() must be a number");
				}

				to = ((Double) end.value).intValue();
				// the end index is exclusive, so the array's size is a valid end
				if ( to < 0 || to > this.items.size() )
				{
					throw new ScriptException(this.interpreter, "begin out of bound.");
				}
			}

			// The new array holds the same Value objects as this one, not copies.
			final JsonArray slice = new JsonArray(this.interpreter);
			for ( ; from < to; ++from )
			{
				slice.add(this.items.get(from));
			}

			ret = new Value(slice);
			break;

		case 2: // join
			final Value sep = this.interpreter.currentScope.getLast().get("sep");
			if ( sep.value instanceof StringBuilder == false )
			{
				throw new ScriptException(this.interpreter, "separator must be a string");
			}

			final String ssep = sep.toString();
			String result = "";
			boolean first = true;
			for ( final Value v : this.items )
			{
				if ( first == false )
				{
					result += ssep;
				}
				result += v.toString();
				first = false;
			}
			ret = new Value(result);
			break;

		case 3: // pop
			// Popping or shifting an empty array leaves ret null.
			if ( this.items.size() > 0 )
			{
				ret = this.items.remove(this.items.size() - 1);
			}
			break;

		case 4: // push
			final Value newItem = this.interpreter.currentScope.getLast().get("item");
			this.items.add(newItem);
			// Push and unshift both return the new length as a number.
			ret = new Value(this.items.size());
			break;

		case 5: // reverse
			// Swaps in place from both ends; with five items it swaps 0 with 4 and 1 with 3,
			// leaving the middle item where it is.
			for ( int i = 0; i < this.items.size() / 2; ++i )
			{
				final Value temp = this.items.get(i);
				this.items.set(i, this.items.get(this.items.size() - 1 - i));
				this.items.set(this.items.size() - 1 - i, temp);
			}
			ret = new Value(this);
			break;

		case 6: // shift
			if ( this.items.size() > 0 )
			{
				ret = this.items.remove(0);
			}
			break;

		case 7: // sort
			final Value compareFunction = this.interpreter.currentScope.getLast().get("compareFunction");
			// A missing compareFunction gives null, which makes the comparator order items by
			// their string forms.
			Collections.sort(this.items, new SortComparator(this.interpreter, compareFunction));
			ret = new Value(this);
			break;

		case 8: // unshift
			final Value uv = this.interpreter.currentScope.getLast().get("item");
			this.items.add(0, uv);
			ret = new Value(this.items.size());
			break;

		default:
			throw new ScriptException(this.interpreter, member + "() not yet implemented.");
		}

		return ret;
	}

	@Override
	public final StringBuilder appendJson(StringBuilder builder) throws JSONException
	{
		if ( null == builder )
		{
			builder = new StringBuilder();
		}

		builder.append("[");

		boolean first = true;
		for ( final Value v : this.items )
		{
			if ( false == first )
			{
				builder.append(",");
			}
			first = false;

			// Strings are quoted and escaped as JSON string literals; nested objects and
			// arrays write into the same builder.
			if ( v.value instanceof StringBuilder )
			{
				final String str = v.toString();
				builder.append(JSONObject.quote(str));
			}
			else if ( v.value instanceof JsonObject )
			{
				final JsonObject obj = (JsonObject) v.value;
				obj.appendJson(builder);
			}
			else
			{
				builder.append(v.toString());
			}
		}

		builder.append("]");

		return builder;
	}

	@Override
	public final String toString()
	{
		// Strings are not quoted here, so an array holding a and 1 prints as [a,1].
		String ret = "[";

		boolean first = true;
		for ( final Value v : this.items )
		{
			if ( false == first )
			{
				ret += ",";
			}
			first = false;

			ret += v.toString();
		}

		ret += "]";

		return ret;
	}
}
