/*
 * Adapts an optional script compare function for Collections.sort. Each comparison with a function
 * pushes a fresh call stack holding the two arguments, evaluates the function, then pops it and
 * restores the previous current scope and evaluating flag.
 */
package com.elderix.script.engine;

import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;

final class SortComparator implements Comparator
{
	private Interpreter	interpreter;
	private JsFunction	function;

	public SortComparator(final Interpreter interpreter, final Value compareFunction)
	{
		this.interpreter = interpreter;
		this.function = null;
		if ( compareFunction != null )
		{
			this.function = (JsFunction) compareFunction.value;
		}
	}

	private int compareValues(final Value lhs, final Value rhs)
	{
		int ret = 0;

		if ( null != this.function )
		{
			final HashMap<String, Value> args = new HashMap<String, Value>();
			// The function must declare at least two parameters; the first receives lhs and the
			// second rhs.
			args.put(this.function.params.get(0), lhs);
			args.put(this.function.params.get(1), rhs);

			final LinkedList<HashMap<String, Value>> callStack = new LinkedList<HashMap<String, Value>>();
			callStack.addLast(args);
			final boolean prevEvaluating = this.interpreter.evaluating;
			this.interpreter.evaluating = true;
			this.interpreter.scopeStack.addLast(callStack);
			this.interpreter.currentScope = callStack;
			try
			{
				final Value result = this.function.evaluate();
				double d = (Double) result.value;
				// Only the sign of the numeric result matters: -3.5 gives -1, 0 gives 0, 2 gives
				// 1.
				ret = (d < 0) ? -1 : (d == 0) ? 0 : 1;
			}
			catch ( final Exception ex )
			{
				// a failing compare function treats both values as equal
			}
			// Restoration sits after the try, so it also runs when evaluation fails.
			this.interpreter.scopeStack.removeLast();
			this.interpreter.currentScope = this.interpreter.scopeStack.getLast();
			this.interpreter.evaluating = prevEvaluating;
		}
		else
		{
			// Without a function, values compare by string form, so 10 sorts before 9.
			ret = lhs.value.toString().compareTo(rhs.value.toString());
		}

		return ret;
	}

	@Override
	public final int compare(final Object lhs, final Object rhs)
	{
		return compareValues((Value) lhs, (Value) rhs);
	}
}
