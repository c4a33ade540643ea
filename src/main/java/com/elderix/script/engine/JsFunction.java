/*
 * Represents a callable: either a native method picked out by an index with fixed parameter names,
 * or a script-defined function that holds its body's token position and the scope chain it was
 * created in. evaluate borrows the shared interpreter: it puts the closure scopes in front of the
 * current scopes, moves the token cursor to the body and runs the block. Afterwards it restores
 * the cursor and evaluating flag and clears the jump state, so the caller resumes where it left
 * off.
 */
package com.elderix.script.engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;

import com.elderix.script.engine.Interpreter.ScriptException;

/**
 * A script function, or a native object/array method (index >= 0) that invokeMethod runs.
 */
final class JsFunction
{
	final String							name;
	/** The method's case in invokeMethod; -1 for a function the script defines. */
	final int								index;
	final ArrayList<String>					params;
	private final Interpreter				interpreter;
	/** Token index of the body's opening brace. */
	private final int						body;
	/** The scopes the function was defined in, so it sees their variables when called. */
	private final LinkedList<HashMap<String, Value>>	closure;

	JsFunction(final String name, final int index, final String... params)
	{
		this.name = name;
		this.index = index;
		// Arrays.asList gives a fixed-size view, so it is copied into a growable list.
		this.params = new ArrayList<String>(Arrays.asList(params));
		// Native methods carry no interpreter, body or closure, so evaluate, which dereferences
		// interpreter, only works on functions from the second constructor.
		this.interpreter = null;
		this.body = -1;
		this.closure = null;
	}

	JsFunction(final Interpreter i, final String name, final ArrayList<String> params, final int body,
			final LinkedList<HashMap<String, Value>> closure)
	{
		this.name = name;
		this.index = -1;
		this.params = params;
		this.interpreter = i;
		this.body = body;
		this.closure = closure;
	}

	/**
	 * Runs the body in the current scope, which the caller has opened with the arguments bound to
	 * the parameter names; returns the returned value, or undefined.
	 */
	Value evaluate() throws ScriptException
	{
		final Interpreter i = this.interpreter;
		final int pos = i.pos;
		final boolean evaluating = i.evaluating;
		// The closure scopes are inserted at index 0, ahead of the scopes the caller opened.
		i.currentScope.addAll(0, this.closure);
		i.pos = this.body;
		i.evaluating = true;
		try
		{
			i.block();
			// Only a return statement sets RETURN; falling off the end yields a new undefined
			// Value.
			return i.jump == Interpreter.RETURN ? i.returnValue : new Value();
		}
		finally
		{
			// Runs even when the body throws, so a return or error inside the function never
			// leaves a pending jump for the caller's code.
			i.jump = Interpreter.NONE;
			i.returnValue = null;
			i.pos = pos;
			i.evaluating = evaluating;
		}
	}
}
