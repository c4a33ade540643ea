/*
 * Pairs a reflective Method with its arguments held through weak references, so most arguments do
 * not stay reachable because of this object.
 */
package com.ixdenor.analytics.mobile.iwow;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.Map;

final class WeakMethodCall {
	final WeakReference[] weakArgs;
	final Method method;
	private final LinkedList<Object> strongArgs;

	WeakMethodCall(Method method, Object... args) {
		this.strongArgs = new LinkedList<>();
		if (args == null) {
			args = Dispatcher.EMPTY_ARGS;
		}

		WeakReference[] weakArgs = new WeakReference[args.length];
		int index = 0;

		// Map, Integer and Double arguments are also held strongly so they are not collected.
		for (Object arg : args) {
			// Every argument gets a weak reference at its own index, so positions still match the
			// method parameters.
			if (!(arg instanceof Map) && !(arg instanceof Integer) && !(arg instanceof Double)) {
				weakArgs[index++] = new WeakReference(arg);
			} else {
				this.strongArgs.add(arg);
				weakArgs[index++] = new WeakReference(arg);
			}
		}

		this.weakArgs = weakArgs;
		this.method = method;
	}
}
