/*
 * Creates a BridgeHandler subclass from a class name through its no-argument constructor, made
 * accessible so that a non-public constructor also works. A class that is not a BridgeHandler
 * fails in asSubclass with ClassCastException.
 */
package com.cmcm.orion.picks.impl.mraid;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class HandlerFactory {
    static {
        new HandlerFactory();
    }

    public static BridgeHandler create(String className) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Constructor declaredConstructor = Class.forName(className).asSubclass(BridgeHandler.class).getDeclaredConstructor(new Class[0]);
        declaredConstructor.setAccessible(true);
        return (BridgeHandler) declaredConstructor.newInstance(new Object[0]);
    }
}
