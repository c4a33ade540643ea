/*
 * Base type for script objects: a map of named Values plus a method table taken from the
 * interpreter. resolve returns a property or an object method bound to this object,
 * findMethodIndex turns a method name into a case index or throws, and invokeMethod runs that
 * case, where index 0 serializes through appendJson. appendJson writes JSON and recurses into
 * nested objects and arrays through the same builder; toString gives a looser display form.
 */
package com.elderix.script.engine;

import java.util.HashMap;

import com.elderix.script.engine.Interpreter.ScriptException;
import org.json.JSONArray;
import org.json.JSONException;

class JsonObject
{
	HashMap<String, Value>		properties;
	HashMap<String, JsFunction>	methods;
	private Interpreter			interpreter;

	JsonObject(final Interpreter interpreter)
	{
		this.interpreter = interpreter;
		this.properties = new HashMap<String, Value>();
		// Subclasses may overwrite this table; findMethodIndex and invokeMethod go through it,
		// while resolve here always checks the object methods.
		this.methods = interpreter.objectMethods;
	}

	final void put(final String key, final Value value)
	{
		this.properties.put(key, value);
	}

	Value resolve(final String member)
	{
		if ( null != this.properties.get(member) )
		{
			return this.properties.get(member);
		}

		if ( null != this.interpreter.objectMethods.get(member) )
		{
			return new Value(this.interpreter.objectMethods.get(member), new Value(this));
		}

		// Null means the member is neither a property with a non-null Value nor an object method.
		return null;
	}

	final int findMethodIndex(final String member) throws ScriptException
	{
		if ( null == this.methods.get(member) )
		{
			throw new ScriptException(this.interpreter, "The object has no method " + member + "()");
		}

		return this.methods.get(member).index;
	}

	Value invokeMethod(final String member) throws ScriptException, JSONException
	{
		Value ret = null;
		switch ( findMethodIndex(member) )
		{
		case 0: // serialize to JSON
			// Passing null makes appendJson allocate the builder.
			final StringBuilder builder = appendJson(null);
			ret = new Value(builder.toString());
			break;

		default:
			throw new ScriptException(this.interpreter, member + "() not yet implemented.");
		}

		return ret;
	}

	public StringBuilder appendJson(StringBuilder builder) throws JSONException
	{
		if ( builder == null )
		{
			builder = new StringBuilder();
		}

		builder.append("{");

		boolean first = true;
		final JSONArray keyValueJson = new JSONArray();
		// Keys come out in HashMap iteration order, so the property order in the output is
		// unspecified.
		for ( final String key : this.properties.keySet() )
		{
			if ( false == first )
			{
				builder.append(",");
			}
			builder.append("\"").append(key).append("\":");
			first = false;

			final Value value = this.properties.get(key);
			if ( value == null || value.value == null )
			{
				builder.append("null");
			}
			else if ( value.value instanceof StringBuilder )
			{
				// let JSONArray quote and escape the string, then strip the brackets
				keyValueJson.put(0, value.toString());
				final String str = keyValueJson.toString();
				builder.append(str.substring(1, str.length() - 1));
			}
			else if ( value.value instanceof JsonObject )
			{
				final JsonObject obj = (JsonObject) value.value;
				obj.appendJson(builder);
			}
			else
			{
				builder.append(value.toString());
			}
		}

		builder.append("}");

		return builder;
	}

	@Override
	public String toString()
	{
		String ret = "{";

		boolean first = true;
		for ( final String key : this.properties.keySet() )
		{
			if ( false == first )
			{
				ret += ",";
			}
			first = false;

			ret += key + ":";
			final Value value = this.properties.get(key);
			if ( value == null )
			{
				ret += "null";
			}
			else if ( value.value instanceof StringBuilder )
			{
				// Strings are wrapped in single quotes without escaping, so this form is for
				// display and is not JSON.
				ret += "'" + value.toString() + "'";
			}
			else
			{
				ret += value.toString();
			}
		}

		ret += "}";

		return ret;
	}
}
