/*
 * Queues proxy calls until dispatch, which runs only once, guarded by the dispatched flag. It
 * builds the target only in mode ON, replays the queue in call order, then clears it. invoke and
 * dispatch share one lock, so no call slips between queueing and replay.
 */
package com.ixdenor.analytics.mobile.iwow;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;

/**
 * Stands behind a tracker proxy. Calls made before the status is known are kept (their view
 * arguments weakly); dispatch then builds the real tracker if tracking is on and replays them, or
 * drops them if it is off. Later calls go straight through, or nowhere.
 */
final class Dispatcher<T> implements InvocationHandler
{
	static final Object[] EMPTY_ARGS = new Object[0];

	private final TaskSupplier<T> supplier;
	private final LinkedList<WeakMethodCall> calls = new LinkedList<WeakMethodCall>();
	private T target;
	private boolean dispatched;

	Dispatcher(final TaskSupplier<T> supplier)
	{
		this.supplier = supplier;
	}

	@Override
	public synchronized Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable
	{
		// equals, hashCode and toString run on the dispatcher itself, so they answer even before a
		// target exists.
		if (method.getDeclaringClass() == Object.class)
		{
			return method.invoke(this, args);
		}
		if (!this.dispatched)
		{
			this.calls.add(new WeakMethodCall(method, args));
		}
		else if (this.target != null)
		{
			return call(method, args);
		}
		// Queued or dropped calls return false for boolean methods and null for anything else.
		return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
	}

	synchronized void dispatch()
	{
		if (this.dispatched)
		{
			return;
		}
		this.dispatched = true;
		if (SwitchDefaults.getInstance().getMode() == SwitchDefaults.Mode.ON)
		{
			this.target = this.supplier.getTask().orElse(null);
		}
		DebugLogger.log(3, "MoatDispatcher", this, "Tracking " + (this.target != null ? "on" : "off") + ", replaying " + this.calls.size() + " calls");
		for (WeakMethodCall call : this.calls)
		{
			// Each argument is read back with get(); one whose referent has been collected becomes
			// null.
			Object[] args = new Object[call.weakArgs.length];
			for (int i = 0; i < args.length; i++)
			{
				args[i] = call.weakArgs[i].get();
			}
			if (this.target != null)
			{
				call(call.method, args);
			}
		}
		// Cleared even when tracking is off, so the queued arguments are released.
		this.calls.clear();
	}

	private Object call(final Method method, final Object[] args)
	{
		try
		{
			return method.invoke(this.target, args);
		}
		catch (InvocationTargetException | IllegalAccessException e)
		{
			ErrorReporter.logError(e);
			return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
		}
	}
}
