/*
 * Builds a java.lang.reflect.Proxy for the supplied interface, backed by a fresh Dispatcher. It
 * then registers a callback holding that dispatcher with the switch, which runs it at once or
 * holds it until a status arrives.
 */
package com.ixdenor.analytics.mobile.iwow;

import java.lang.reflect.Proxy;

/**
 * Makes a tracker proxy of the supplied type whose calls wait for the status (see Dispatcher).
 */
final class InstanceFactory
{
	@SuppressWarnings("unchecked")
	static <T> T create(final TaskSupplier<T> supplier, final TypeSupplier<T> type)
	{
		Dispatcher<T> dispatcher = new Dispatcher<T>(supplier);
		T proxy = (T) Proxy.newProxyInstance(type.getType().getClassLoader(), new Class[] { type.getType() }, dispatcher);
		SwitchDefaults.getInstance().setCallback(new CallbackWrapper(dispatcher));
		return proxy;
	}
}
